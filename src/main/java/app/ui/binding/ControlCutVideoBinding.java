/*
 * Gives typed access to the layout_control_cut_video layout, whose ConstraintLayout root holds
 * nine required children. These are the apply and close RelativeLayouts with their BImageView
 * icons, a RelativeLayout named layoutTimeSeekBar, an AppCompatSeekBar, two TextViews and a
 * TemplateVideoTimelineView. inflate produces the view tree and hands it to bind, which checks
 * each child in turn and either returns a complete binding or throws naming the first id that was
 * not found. Every field is final and non-null once construction succeeds, so callers can use them
 * without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ControlCutVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnApply;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final BImageView icCancel;

  @NonNull
  public final BImageView icOk;

  @NonNull
  public final RelativeLayout layoutTimeSeekBar;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TemplateVideoTimelineView videoTimelineView;

  /**
   * No validation happens here. Callers that construct directly instead of through bind take on
   * the job of passing real, non-null views.
   */
  public ControlCutVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnApply, @NonNull RelativeLayout btnClose,
      @NonNull BImageView icCancel, @NonNull BImageView icOk,
      @NonNull RelativeLayout layoutTimeSeekBar, @NonNull AppCompatSeekBar seekBarProgress,
      @NonNull TextView tvCurrent, @NonNull TextView tvTotal,
      @NonNull TemplateVideoTimelineView videoTimelineView) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.icCancel = icCancel;
    this.icOk = icOk;
    this.layoutTimeSeekBar = layoutTimeSeekBar;
    this.seekBarProgress = seekBarProgress;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
    this.videoTimelineView = videoTimelineView;
  }

  /**
   * Returns the same root as getRoot, typed as ConstraintLayout so it can be used without a cast.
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
  public static ControlCutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater cannot apply the root's layout_* attributes against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only contributes layout params, and the optional
    // attach is done by addView. With attachToParent true, parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_control_cut_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCutVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives all nine failed lookups one shared exit: a break skips the
    // constructor call and falls through to the exception below.
    missingId: {
      id = R.id.btn_apply;
      RelativeLayout btnApply = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_apply);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RelativeLayout btnClose = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      // For example, if btn_apply and btn_close exist but ic_cancel does not, this break leaves id
      // at R.id.ic_cancel, and the later lookups for ic_ok onward never run.
      BImageView icCancel = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_cancel);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.ic_ok;
      BImageView icOk = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_ok);
      if (icOk == null) {
        break missingId;
      }

      id = R.id.layout_time_seek_bar;
      RelativeLayout layoutTimeSeekBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_time_seek_bar);
      if (layoutTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      // The cast means the view with this id must be an AppCompatSeekBar or a subclass of it. Any
      // other class fails with ClassCastException rather than the missing-view message.
      AppCompatSeekBar seekBarProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_bar_progress);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_current);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_total);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.video_timeline_view;
      // A view with the video_timeline_view id must be a TemplateVideoTimelineView, or the cast
      // throws.
      TemplateVideoTimelineView videoTimelineView = (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, R.id.video_timeline_view);
      if (videoTimelineView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. btnApply, btnClose and
      // layoutTimeSeekBar share the RelativeLayout type, and tvCurrent and tvTotal share TextView,
      // so a swap between them would still compile but wire the wrong views.
      return new ControlCutVideoBinding((ConstraintLayout) rootView, btnApply, btnClose, icCancel,
          icOk, layoutTimeSeekBar, seekBarProgress, tvCurrent, tvTotal, videoTimelineView);
    }
    // Converts the id of the failed lookup into its resource name, of the form package:id/entry,
    // so the exception message shows the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
