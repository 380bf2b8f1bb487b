/*
 * Binds the fragment_convert_to_mp3 layout to sixteen typed final fields under a ConstraintLayout
 * root. The fields hold image buttons, a progress bar, a seek bar, several text views, a surface
 * view inside a container, nested layouts and a TemplateVideoTimelineView. inflate builds the view
 * tree and passes it to bind, which searches for every child ID in a fixed order. bind either
 * returns a fully populated binding or throws on the first ID that is absent. Callers therefore
 * never receive a partly bound instance, and every field can be used without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ConvertToMp3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final BImageView btnClose;

  @NonNull
  public final ProgressBar bufferProgress;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  /**
   * A ConstraintLayout nested inside the root and found by its own ID; it is a different object
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final RelativeLayout layoutTimeSeekBar;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final RelativeLayout surfaceContainer;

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

  @NonNull
  public final View viewSeeking;

  /**
   * Stores the views without any checks. Only bind verifies that each argument is non-null and was
   * found under the same root.
   */
  public ConvertToMp3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnApply, @NonNull BImageView btnClose,
      @NonNull ProgressBar bufferProgress, @NonNull AppCompatImageView ivPlayPause,
      @NonNull ConstraintLayout layoutControl, @NonNull RelativeLayout layoutTimeSeekBar,
      @NonNull AppCompatSeekBar seekBarProgress, @NonNull RelativeLayout surfaceContainer,
      @NonNull ExpandableSurfaceView surfaceView, @NonNull TextView tvCurrent,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalCutTime, @NonNull TemplateVideoTimelineView videoTimelineView,
      @NonNull View viewSeeking) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.bufferProgress = bufferProgress;
    this.ivPlayPause = ivPlayPause;
    this.layoutControl = layoutControl;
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

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers can use
   * ConstraintLayout methods without casting.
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
   * Produces a detached tree; the caller must add getRoot to a parent itself.
   */
  @NonNull
  public static ConvertToMp3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertToMp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root gets matching layout params. The explicit
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_convert_to_mp3, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ConvertToMp3Binding bind(@NonNull View rootView) {
    int id;
    // A break from any step jumps past this block with id still holding the lookup that failed.
    // For example, suppose the first six lookups succeed and seek_bar_progress is absent. Then id
    // is R.id.seek_bar_progress when the break fires, and the remaining nine IDs are never
    // searched.
    missingId: {
      id = R.id.btn_apply;
      AppCompatImageView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.bufferProgress;
      ProgressBar bufferProgress = ViewBindings.findChildViewById(rootView, id);
      if (bufferProgress == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_time_seek_bar;
      RelativeLayout layoutTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The fully qualified R resolves to the same class as the import, so this ID is looked up
      // like the others.
      id = com.music.slideshow.videoeditor.videomaker.R.id.surface_view;
      ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_cut_time;
      TextView tvTotalCutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCutTime == null) {
        break missingId;
      }

      id = R.id.video_timeline_view;
      // findChildViewById is generic in its return type. A view that has this ID but is of another
      // class therefore fails with ClassCastException at this assignment instead of taking the
      // break.
      TemplateVideoTimelineView videoTimelineView = ViewBindings.findChildViewById(rootView, id);
      if (videoTimelineView == null) {
        break missingId;
      }

      id = R.id.view_seeking;
      View viewSeeking = ViewBindings.findChildViewById(rootView, id);
      if (viewSeeking == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast also requires the layout
      // root to be a ConstraintLayout.
      return new ConvertToMp3Binding((ConstraintLayout) rootView, btnApply, btnClose, bufferProgress,
          ivPlayPause, layoutControl, layoutTimeSeekBar, seekBarProgress, surfaceContainer,
          surfaceView, tvCurrent, tvEndTime, tvStartTime, tvTotal, tvTotalCutTime,
          videoTimelineView, viewSeeking);
    }
    // The message carries the name from getResourceName in package:type/entry form, so it
    // identifies the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
