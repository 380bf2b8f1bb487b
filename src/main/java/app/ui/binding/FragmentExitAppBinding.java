/*
 * Wraps the exit screen layout: inflate builds fragment_exit_app and passes its root to bind. bind
 * looks up eight required children in a fixed order and stores them, with the root cast to
 * ConstraintLayout, in final fields. The first ID that cannot be found ends bind with a
 * NullPointerException naming it, so a returned binding holds a non-null view in every field.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentExitAppBinding implements ViewBinding {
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

  /**
   * Parameters come in a different order from the field declarations, and bind's call must follow
   * this parameter order. Four of them share the TextView type, so swapping contentText, noText,
   * thankYouText or yesText would still compile but wire the wrong view.
   */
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
    // id is overwritten before each lookup, so whenever a break leaves the labeled block it holds
    // the ID that was just checked.
    int id;
    missingId: {
      id = R.id.fl_native_ads;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.fl_native_ads)
          ;
      if (adContainer == null) {
        break missingId;
      }

      // A Guideline is found like any other child view, so the layout tree must contain one with
      // the gl_mid ID.
      id = R.id.gl_mid;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.gl_mid);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_music;
      ImageView musicImage = ViewBindings.findChildViewById(rootView, R.id.img_music);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView noText = ViewBindings.findChildViewById(rootView, R.id.tv_no);
      if (noText == null) {
        break missingId;
      }

      id = R.id.tv_thank_you;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, R.id.tv_thank_you);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView yesText = ViewBindings.findChildViewById(rootView, R.id.tv_yes);
      if (yesText == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      // view_gradient is typed only as View, so any view class with that ID is accepted.
      View gradientView = ViewBindings.findChildViewById(rootView, R.id.view_gradient);
      if (gradientView == null) {
        break missingId;
      }

      return new FragmentExitAppBinding((ConstraintLayout) rootView, adContainer, guideline,
          musicImage, contentText, noText, thankYouText, yesText, gradientView);
    }
    // Reached only through a break. For example, if tv_no and tv_yes are both absent, tv_no is
    // checked first, so the message names tv_no.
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
    // Inflates detached, using parent only for layout params, then attaches manually only when
    // asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
