/*
 * Binds the video editor screen layout, R.layout.activity_video_editor, whose ConstraintLayout
 * root holds three FrameLayout containers. inflate builds the tree and bind finds the containers
 * by id, then constructs the instance with the root supplied twice. The containers are handed out
 * empty; filling them is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class VideoEditorBinding implements ViewBinding {
  @NonNull public final ConstraintLayout constraintRoot;

  @NonNull public final FrameLayout bannerAdsContainer;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final FrameLayout frameLayoutFullAc;

  /**
   * Refers to the same object as constraintRoot, since bind passes rootView for both.
   */
  @NonNull public final ConstraintLayout rootLayout;

  public VideoEditorBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull FrameLayout bannerAdsContainer, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayoutFullAc, @NonNull ConstraintLayout rootLayout) {
    this.constraintRoot = constraintRoot;
    this.bannerAdsContainer = bannerAdsContainer;
    this.frameLayout = frameLayout;
    this.frameLayoutFullAc = frameLayoutFullAc;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getConstraintRoot() {
    return constraintRoot;
  }
  @Override
  @NonNull
  public View getRoot() {
    return constraintRoot;
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Checks fl_banner_ads_ac, frame_layout, then frame_layout_full_ac; the first absent one
    // breaks out with id still set to it.
    missingId: {
      id = R.id.fl_banner_ads_ac;
      FrameLayout bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_full_ac;
      FrameLayout frameLayoutFullAc = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFullAc == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by lookup, so no id is checked for it and it can
      // never trigger the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new VideoEditorBinding((ConstraintLayout) rootView, bannerAdsContainer, frameLayout, frameLayoutFullAc,
          rootLayout);
    }
    // Converts the failing id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
