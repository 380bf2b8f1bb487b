/*
 * Binds the reverse-video fragment layout so that callers reach its eighteen child views, from the
 * playback surface to the timeline, through typed final fields. Either inflate overload inflates
 * the layout and passes the root to bind. bind looks up each child by id in declaration order and
 * throws a NullPointerException naming the first one that is absent, so it never returns a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.soltara.gl.player.surface.ExpandableSurfaceView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ReverseVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnApply;

  /**
   * The layout must declare a BImageView, or a subclass of it, under btn_close; otherwise the cast
   * in bind fails.
   */
  @NonNull
  public final BImageView btnClose;

  @NonNull
  public final ProgressBar bufferProgress;

  @NonNull
  public final AppCompatImageView icSound;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final RelativeLayout layoutTimeSeekBar;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * bind looks this view up under the fully qualified id surface_view and casts it to
   * ExpandableSurfaceView.
   */
  @NonNull
  public final ExpandableSurfaceView surfaceView;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalCutTime;

  @NonNull
  public final TemplateVideoTimelineView videoTimelineView;

  /**
   * Kept as a plain View, so bind accepts any view type under view_seeking without a cast.
   */
  @NonNull
  public final View viewSeeking;

  /**
   * Only assigns the fields; bind is the path that makes sure every argument was found and is
   * non-null.
   */
  public ReverseVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnApply,
      @NonNull BImageView btnClose, @NonNull ProgressBar bufferProgress,
      @NonNull AppCompatImageView icSound, @NonNull AppCompatImageView ivPlayPause,
      @NonNull ConstraintLayout layoutControl, @NonNull FrameLayout layoutLoading,
      @NonNull RelativeLayout layoutTimeSeekBar, @NonNull AppCompatSeekBar seekBarProgress,
      @NonNull RelativeLayout surfaceContainer, @NonNull ExpandableSurfaceView surfaceView,
      @NonNull TextView tvCurrent, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalCutTime,
      @NonNull TemplateVideoTimelineView videoTimelineView, @NonNull View viewSeeking) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.bufferProgress = bufferProgress;
    this.icSound = icSound;
    this.ivPlayPause = ivPlayPause;
    this.layoutControl = layoutControl;
    this.layoutLoading = layoutLoading;
    this.layoutTimeSeekBar = layoutTimeSeekBar;
    this.seekBarProgress = seekBarProgress;
    this.surfaceContainer = surfaceContainer;
    this.surfaceView = surfaceView;
    this.tvCurrent = tvCurrent;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTotal = tvTotal;
    this.tvTotalCutTime = tvTotalCutTime;
    this.videoTimelineView = videoTimelineView;
    this.viewSeeking = viewSeeking;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ConstraintLayout as getRootLayout, typed as View to satisfy ViewBinding.
    return rootView;
  }

  @NonNull
  public static ReverseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReverseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reverse_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReverseVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor parameters; the first null result
      // stops the chain and decides which id is reported.
      id = R.id.btn_apply;
      AppCompatImageView btnApply = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // A view found under btn_close that is not a BImageView throws ClassCastException here, not
      // the missing-view exception.
      BImageView btnClose = (BImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.bufferProgress;
      ProgressBar bufferProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bufferProgress == null) {
        break missingId;
      }

      id = R.id.ic_sound;
      AppCompatImageView icSound = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icSound == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      AppCompatImageView ivPlayPause = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_time_seek_bar;
      RelativeLayout layoutTimeSeekBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      AppCompatSeekBar seekBarProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      // surface_container is checked before surface_view, so with both missing the message names
      // surface_container.
      id = R.id.surface_container;
      RelativeLayout surfaceContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // This is the same generated R class as the imported one, written out in full.
      id = com.music.slideshow.videoeditor.videomaker.R.id.surface_view;
      ExpandableSurfaceView surfaceView = (ExpandableSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_cut_time;
      TextView tvTotalCutTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCutTime == null) {
        break missingId;
      }

      id = R.id.video_timeline_view;
      // For example, with every earlier view present but video_timeline_view absent, id holds
      // R.id.video_timeline_view at the break and view_seeking is never looked up.
      TemplateVideoTimelineView videoTimelineView = (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, id);
      if (videoTimelineView == null) {
        break missingId;
      }

      id = R.id.view_seeking;
      // There is no cast because the field type is View, so only absence can fail this step.
      View viewSeeking = ViewBindings.findChildViewById(rootView, id);
      if (viewSeeking == null) {
        break missingId;
      }

      // Every local is non-null here; the root must be a ConstraintLayout for the cast to succeed.
      return new ReverseVideoBinding((ConstraintLayout) rootView, btnApply, btnClose, bufferProgress,
          icSound, ivPlayPause, layoutControl, layoutLoading, layoutTimeSeekBar, seekBarProgress,
          surfaceContainer, surfaceView, tvCurrent, tvEndTime, tvStartTime, tvTotal, tvTotalCutTime,
          videoTimelineView, viewSeeking);
    }
    // Turns the stored id into its package:type/entry name, so the exception message says which
    // layout child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
