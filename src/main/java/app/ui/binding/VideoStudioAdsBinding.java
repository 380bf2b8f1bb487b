/*
 * Wraps the root LinearLayout of the video-studio-with-ads item layout as a ViewBinding that
 * exposes no child views. The inflate overloads inflate the layout, attach it only when asked, and
 * pass the root to bind, which checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.music.slideshow.videoeditor.videomaker.R;

public final class VideoStudioAdsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public VideoStudioAdsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStudioAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStudioAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent has to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.adapter_video_studio_with_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoStudioAdsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a LinearLayout.
    return new VideoStudioAdsBinding((LinearLayout) rootView);
  }
}
