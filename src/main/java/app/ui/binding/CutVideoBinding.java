/*
 * Holds typed references to the views of the cut-video fragment layout. Both inflate overloads
 * inflate the layout without attaching it, may add the root to a parent, and then call bind. bind
 * looks up six required children by id in a fixed order and passes them, with the root, to the
 * constructor. If any lookup returns null, bind throws a NullPointerException that names the
 * missing id, so it never returns a partly filled object.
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

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Every field is final and set once by the constructor, so a caller that got the object from bind
 * can use the fields without null checks.
 */
public final class CutVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BetterVideoPlayer betterVideoPlayer;

  @NonNull
  public final FrameLayout bannerAdsLayout;

  @NonNull
  public final BImageView ivPlayPause;

  @NonNull
  public final FrameLayout layoutControl;

  @NonNull
  public final View viewBlockWhenSeekingProgress;

  @NonNull
  public final View viewClick;

  public CutVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterVideoPlayer betterVideoPlayer, @NonNull FrameLayout bannerAdsLayout,
      @NonNull BImageView ivPlayPause, @NonNull FrameLayout layoutControl,
      @NonNull View viewBlockWhenSeekingProgress, @NonNull View viewClick) {
    this.rootView = rootView;
    this.betterVideoPlayer = betterVideoPlayer;
    this.bannerAdsLayout = bannerAdsLayout;
    this.ivPlayPause = ivPlayPause;
    this.layoutControl = layoutControl;
    this.viewBlockWhenSeekingProgress = viewBlockWhenSeekingProgress;
    this.viewClick = viewClick;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, typed only as a plain View to satisfy the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and false, so the result is not
   * attached anywhere.
   */
  @NonNull
  public static CutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the returned view is this layout's own root
    // rather than the parent, which bind needs because it casts that root to ConstraintLayout;
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_cut_video, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.better_video_player;
      BetterVideoPlayer betterVideoPlayer = (BetterVideoPlayer) ViewBindings.findChildViewById(rootView, R.id.better_video_player);
      if (betterVideoPlayer == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout bannerAdsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_banner_ads);
      if (bannerAdsLayout == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      BImageView ivPlayPause = (BImageView) ViewBindings.findChildViewById(rootView, R.id.iv_play_pause);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_control;
      FrameLayout layoutControl = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_control);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.view_block_when_seeking_progress;
      View viewBlockWhenSeekingProgress = ViewBindings.findChildViewById(rootView, R.id.view_block_when_seeking_progress);
      if (viewBlockWhenSeekingProgress == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, R.id.view_click);
      if (viewClick == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and each child was cast to its field type when it
      // was found, so a view of another type throws ClassCastException even when every child is
      // present.
      return new CutVideoBinding((ConstraintLayout) rootView, betterVideoPlayer, bannerAdsLayout,
          ivPlayPause, layoutControl, viewBlockWhenSeekingProgress, viewClick);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; if only the last
    // lookup failed, that name ends in id/view_click.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
