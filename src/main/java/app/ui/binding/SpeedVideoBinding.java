/*
 * Wraps the fragment_speed_video layout, giving final typed access to its ConstraintLayout root, a
 * video player, a banner ad container, a play/pause image, a control frame, and two plain views
 * with ids view_block_when_seeking_progress and view_click. The inflate overloads build the tree
 * and call bind, which resolves the six children by id in a fixed order. A missing child stops the
 * lookup and raises a NullPointerException naming its resource.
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

public final class SpeedVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BetterVideoPlayer videoPlayer;

  @NonNull
  public final FrameLayout bannerAdsContainer;

  @NonNull
  public final BImageView playPauseButton;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final View blockSeekingView;

  @NonNull
  public final View clickView;

  public SpeedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterVideoPlayer videoPlayer, @NonNull FrameLayout bannerAdsContainer,
      @NonNull BImageView playPauseButton, @NonNull FrameLayout controlLayout,
      @NonNull View blockSeekingView, @NonNull View clickView) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
    this.bannerAdsContainer = bannerAdsContainer;
    this.playPauseButton = playPauseButton;
    this.controlLayout = controlLayout;
    this.blockSeekingView = blockSeekingView;
    this.clickView = clickView;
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
  public static SpeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root afterwards, so bind
    // receives the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_speed_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go better_video_player, fl_banner_ads, iv_play_pause, layout_control,
    // view_block_when_seeking_progress, view_click. If both the player and view_click were absent,
    // the error would name only better_video_player, since the first break ends the search.
    missingId: {
      id = R.id.better_video_player;
      // findChildViewById searches below the root. The cast throws ClassCastException if the view
      // with this id is of a different type.
      BetterVideoPlayer videoPlayer = (BetterVideoPlayer) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout bannerAdsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      BImageView playPauseButton = (BImageView) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.layout_control;
      FrameLayout controlLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.view_block_when_seeking_progress;
      View blockSeekingView = ViewBindings.findChildViewById(rootView, id);
      if (blockSeekingView == null) {
        break missingId;
      }

      id = R.id.view_click;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // The root itself is cast, so a view that is not a ConstraintLayout is rejected with
      // ClassCastException.
      return new SpeedVideoBinding((ConstraintLayout) rootView, videoPlayer, bannerAdsContainer,
          playPauseButton, controlLayout, blockSeekingView, clickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
