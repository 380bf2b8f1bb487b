/*
 * Binds the rating dialog layout: a ConstraintLayout root with seventeen required children. Among
 * them are two RelativeLayout buttons, five star ImageViews, an emotion image, two nested
 * ConstraintLayouts, a Barrier, four text views and a plain alignment view. The inflate overloads
 * inflate without attaching, may add the root to a parent, and then call bind. bind checks each id
 * in a fixed order and stops at the first null, throwing a NullPointerException that names that
 * id, so a returned object never has a missing reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views rather than showing content,
   * yet bind requires it in the layout like any other child.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final RelativeLayout btnLater;

  @NonNull
  public final RelativeLayout btnRate;

  @NonNull
  public final ImageView icArrowToStar5;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutStars;

  /**
   * The five star views are separate fields rather than an array, so code that treats them as a
   * row has to list star1 to star5 itself.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView textMarquee;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAlignBottomEmotion;

  /**
   * The constructor does not check for nulls; bind is the path that guarantees every argument was
   * found under rootView.
   */
  public RateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull RelativeLayout btnLater, @NonNull RelativeLayout btnRate,
      @NonNull ImageView icArrowToStar5, @NonNull ImageView ivEmotion,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutStars,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull ImageView star5, @NonNull TextView textMarquee,
      @NonNull TextView tvDescription, @NonNull TextView tvRate, @NonNull TextView tvTitle,
      @NonNull View viewAlignBottomEmotion) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.btnLater = btnLater;
    this.btnRate = btnRate;
    this.icArrowToStar5 = icArrowToStar5;
    this.ivEmotion = ivEmotion;
    this.layoutContent = layoutContent;
    this.layoutStars = layoutStars;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.textMarquee = textMarquee;
    this.tvDescription = tvDescription;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
    this.viewAlignBottomEmotion = viewAlignBottomEmotion;
  }

  /**
   * Returns the root typed as ConstraintLayout; getRoot returns the same object typed as View for
   * the ViewBinding interface.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the dialog root is not attached anywhere and no parent supplies
   * its layout params.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the dialog's own ConstraintLayout, which
    // bind casts, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This order decides which id is reported. If star_2 and tv_title are both missing, id holds
      // star_2 when the break runs, and the tv_title check is never reached.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier_bottom);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.btn_later;
      RelativeLayout btnLater = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_later);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      RelativeLayout btnRate = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_rate);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.ic_arrow_to_star_5;
      ImageView icArrowToStar5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_arrow_to_star_5);
      if (icArrowToStar5 == null) {
        break missingId;
      }

      id = R.id.iv_emotion;
      ImageView ivEmotion = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_emotion);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      // The stars are searched from the root, not from layoutStars, so each is checked on its own,
      // wherever it sits below the root.
      id = R.id.layout_stars;
      ConstraintLayout layoutStars = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_stars);
      if (layoutStars == null) {
        break missingId;
      }

      id = R.id.star_1;
      ImageView star1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_1);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_2);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_3);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      ImageView star4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_4);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      ImageView star5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.star_5);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.text_marquee;
      TextView textMarquee = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_marquee);
      if (textMarquee == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_rate);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_align_bottom_emotion;
      View viewAlignBottomEmotion = ViewBindings.findChildViewById(rootView, R.id.view_align_bottom_emotion);
      if (viewAlignBottomEmotion == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the dialog root is another type, even after all
      // seventeen lookups succeed.
      return new RateDialogBinding((ConstraintLayout) rootView, barrierBottom, btnLater, btnRate,
          icArrowToStar5, ivEmotion, layoutContent, layoutStars, star1, star2, star3, star4, star5,
          textMarquee, tvDescription, tvRate, tvTitle, viewAlignBottomEmotion);
    }
    // getResourceName converts the int id into a package:id/entry name for the message; the
    // exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
