/*
 * Binds the player screen layout to typed fields. Its ConstraintLayout root holds a close-ads
 * icon, a player view, backward and forward layouts, a native-ads panel, a media frame, an
 * included native-ads layout, a progress bar and a toolbar. Both inflate overloads inflate without
 * attaching, add the root to the parent if asked, then call bind. bind looks up nine children in
 * order. It wraps the included one in its own NativeAdsBinding and builds the instance, or throws
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.activity.exoplayer.ExoPlayerViewKt;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ExoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeAdsView;

  @NonNull
  public final ExoPlayerViewKt exoPlayer;

  @NonNull
  public final LinearLayout layoutBackward;

  @NonNull
  public final LinearLayout layoutForward;

  @NonNull
  public final ConstraintLayout layoutNativeAds;

  @NonNull
  public final FrameLayout mainMediaFrame;

  /**
   * Not a view but the binding of the included layout, built from the view found under the
   * nativeAds id.
   */
  @NonNull
  public final NativeAdsBinding nativeAdsBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  public ExoPlayerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView closeAdsView, @NonNull ExoPlayerViewKt exoPlayer,
      @NonNull LinearLayout layoutBackward, @NonNull LinearLayout layoutForward,
      @NonNull ConstraintLayout layoutNativeAds, @NonNull FrameLayout mainMediaFrame,
      @NonNull NativeAdsBinding nativeAdsBinding, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.closeAdsView = closeAdsView;
    this.exoPlayer = exoPlayer;
    this.layoutBackward = layoutBackward;
    this.layoutForward = layoutForward;
    this.layoutNativeAds = layoutNativeAds;
    this.mainMediaFrame = mainMediaFrame;
    this.nativeAdsBinding = nativeAdsBinding;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives back the layout's own root for bind, while a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_exo_player, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in this order, so with both closeAds and toolbar absent, the message names
      // closeAds.
      id = R.id.closeAds;
      AppCompatImageView closeAdsView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (closeAdsView == null) {
        break missingId;
      }

      id = R.id.exo_player;
      // A view of another class under this id throws ClassCastException here, not the missing-view
      // error.
      ExoPlayerViewKt exoPlayer = (ExoPlayerViewKt)ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.layout_backward;
      LinearLayout layoutBackward = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutBackward == null) {
        break missingId;
      }

      id = R.id.layout_forward;
      LinearLayout layoutForward = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutForward == null) {
        break missingId;
      }

      id = R.id.layoutNativeAds;
      ConstraintLayout layoutNativeAds = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAds == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.nativeAds;
      // The included layout's root is found as a plain View, so its absence is reported by this
      // file's own message under the nativeAds id.
      View nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }
      // Views inside the included layout are checked by NativeAdsBinding.bind, which runs after
      // the earlier lookups succeed and before progress_bar is looked up.
      NativeAdsBinding nativeAdsBinding = NativeAdsBinding.bind(nativeAds);

      // The fully qualified R is the same class as the imported R, so these ids resolve like the
      // rest.
      id = com.music.slideshow.videoeditor.videomaker.R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.toolbar;
      Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or the cast throws ClassCastException.
      return new ExoPlayerBinding((ConstraintLayout) rootView, closeAdsView, exoPlayer,
          layoutBackward, layoutForward, layoutNativeAds, mainMediaFrame, nativeAdsBinding,
          progressBar, toolbar);
    }
    // Only a break reaches here, so id is the lookup that failed, turned into its package:id/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
