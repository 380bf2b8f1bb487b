/*
 * Inflates the bottom_sheet_exit_app layout and holds typed references to its seven child views
 * plus the ConstraintLayout root. Both inflate entry points end in inflateWithParent. It always
 * inflates detached, adds the root to a parent only on request, then hands the root to bind. bind
 * looks up each required child in a fixed order. It either builds the binding through the
 * constructor or throws, naming the first ID it could not find. Fields are final and set once, so
 * a binding always reflects the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetExitAppBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns, kept with its concrete type so callers can use
   * ConstraintLayout methods without casting.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgMusic;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvThankYou;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final View viewGradient;

  public BottomSheetExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView imgMusic, @NonNull TextView tvContent, @NonNull TextView tvNo,
      @NonNull TextView tvThankYou, @NonNull TextView tvYes, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imgMusic = imgMusic;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvThankYou = tvThankYou;
    this.tvYes = tvYes;
    this.viewGradient = viewGradient;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExitAppBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and gets no layout params
    // generated from a parent.
    return BottomSheetExitAppBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExitAppBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs. The parent is still passed so layout params are built for the
    // root. Setting attachToParent to true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.bottom_sheet_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BottomSheetExitAppBinding.bind(root);
  }

  @NonNull
  public static BottomSheetExitAppBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID of the first child not
    // found. For example, a missing tv_no leaves id at R.id.tv_no even though guideline, imgMusic
    // and tvContent were found.
    missingId:
    {
      id = R.id.gl_mid;
      final Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.gl_mid);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_music;
      final ImageView imgMusic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_music);
      if (imgMusic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      final TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no;
      final TextView tvNo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_no);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_thank_you;
      final TextView tvThankYou = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_thank_you);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      final TextView tvYes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_yes);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      final View viewGradient = ViewBindings.findChildViewById(rootView, R.id.view_gradient);
      if (viewGradient == null) {
        break missingId;
      }

      return new BottomSheetExitAppBinding((ConstraintLayout) rootView, guideline, imgMusic,
          tvContent, tvNo, tvThankYou, tvYes, viewGradient);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
