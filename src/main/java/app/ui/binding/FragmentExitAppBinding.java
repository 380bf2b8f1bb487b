package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.view.RootViewHolder;
import app.ui.view.ViewFinder;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * View holder for fragment_exit_app. All eight child views are required. bind either returns a
 * fully filled instance or throws, so the fields are never null.
 */
public final class FragmentExitAppBinding implements RootViewHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView musicImage;

  @NonNull
  public final TextView noText;

  @NonNull
  public final TextView thankYouText;

  @NonNull
  public final TextView yesText;

  public FragmentExitAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull Guideline guideline,
      @NonNull ImageView musicImage, @NonNull TextView contentText, @NonNull TextView noText,
      @NonNull TextView thankYouText, @NonNull TextView yesText, @NonNull View gradientView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.guideline = guideline;
    this.musicImage = musicImage;
    this.contentText = contentText;
    this.noText = noText;
    this.thankYouText = thankYouText;
    this.yesText = yesText;
    this.gradientView = gradientView;
  }

  /**
   * Returns the same object as getRoot, typed as the ConstraintLayout that bind casts it to.
   */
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
  public static FragmentExitAppBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, and a null result breaks out of the block.
    // The exception then names the first missing view in this order, even if later ones are
    // missing too.
    missingId: {
      id = R.ViewIds.fl_native_ads;
      FrameLayout adContainer = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.fl_native_ads)
          ;
      if (adContainer == null) {
        break missingId;
      }

      id = R.ViewIds.gl_mid;
      Guideline guideline = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.gl_mid);
      if (guideline == null) {
        break missingId;
      }

      id = R.ViewIds.img_music;
      ImageView musicImage = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.img_music);
      if (musicImage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView contentText = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.tv_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no;
      TextView noText = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.tv_no);
      if (noText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_thank_you;
      TextView thankYouText = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.tv_thank_you);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_yes;
      TextView yesText = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.tv_yes);
      if (yesText == null) {
        break missingId;
      }

      id = R.ViewIds.view_gradient;
      View gradientView = ViewFinder.findViewByIdRecursive(rootView, R.ViewIds.view_gradient);
      if (gradientView == null) {
        break missingId;
      }

      // This cast runs only after every child is found. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentExitAppBinding((ConstraintLayout) rootView, adContainer, guideline,
          musicImage, contentText, noText, thankYouText, yesText, gradientView);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_no reports
    // "...:id/tv_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. Adding the view by
    // hand keeps the inflated view, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.fragment_exit_app, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
