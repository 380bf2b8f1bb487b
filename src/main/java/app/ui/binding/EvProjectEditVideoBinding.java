/*
 * Holds typed references to the views of the fragment_ev_project_edit_video layout, so callers can
 * reach them without repeated lookups. Either inflate overload creates the view tree and passes
 * its root to bind. bind looks up thirty child views by ID in a fixed order, wraps the one with ID
 * layout_join_vip in a nested RequiredVipBinding, and hands everything to the constructor. Every
 * field is final and set once, so a binding always describes the tree it was built from. A missing
 * child stops bind with a NullPointerException that names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bs.tech.hsticker.StickerView;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing which
 * layout this is.
 */
public final class EvProjectEditVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is the top of the tree, not one of the
   * looked-up children.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View anchorBalloonResolution;

  @NonNull
  public final View backgroundControl;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnPlayPause;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout flControlFilter;

  @NonNull
  public final FrameLayout flControlMerge;

  @NonNull
  public final FrameLayout flControlSticker;

  @NonNull
  public final FrameLayout flEditEffect;

  @NonNull
  public final FrameLayout flSticker;

  @NonNull
  public final Guideline guideline50;

  /**
   * A nested binding rather than a view. bind builds it from the child with ID layout_join_vip, so
   * that layout's views are reached through this object.
   */
  @NonNull
  public final RequiredVipBinding joinVipBinding;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvControl;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final FrameLayout slideGlViewContainer;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView templateDuration;

  @NonNull
  public final TextView templateTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final AppCompatTextView tvRatio;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager2 viewPagerControl;

  @NonNull
  public final View viewPlus50;

  @NonNull
  public final View viewSeeking;

  /**
   * Stores each argument unchanged and checks none of them for null. The non-null guarantee comes
   * from bind, which calls this only after every lookup has succeeded. A caller using the
   * constructor directly is responsible for passing views that belong to one tree.
   */
  public EvProjectEditVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorBalloonResolution, @NonNull View backgroundControl,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnPlayPause,
      @NonNull TextView btnSave, @NonNull FrameLayout flControlFilter,
      @NonNull FrameLayout flControlMerge, @NonNull FrameLayout flControlSticker,
      @NonNull FrameLayout flEditEffect, @NonNull FrameLayout flSticker,
      @NonNull Guideline guideline50, @NonNull RequiredVipBinding joinVipBinding,
      @NonNull FrameLayout layoutLoading, @NonNull LinearLayout layoutTime,
      @NonNull ConstraintLayout layoutTop, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvControl, @NonNull AppCompatSeekBar seekBarProgress,
      @NonNull FrameLayout slideGlViewContainer, @NonNull StickerView stickerView,
      @NonNull TextView templateDuration, @NonNull TextView templateTime,
      @NonNull TextView tvDuration, @NonNull AppCompatTextView tvRatio,
      @NonNull AppCompatTextView tvResolution, @NonNull TextView tvTime,
      @NonNull ViewPager2 viewPagerControl, @NonNull View viewPlus50, @NonNull View viewSeeking) {
    this.rootView = rootView;
    this.anchorBalloonResolution = anchorBalloonResolution;
    this.backgroundControl = backgroundControl;
    this.btnBack = btnBack;
    this.btnPlayPause = btnPlayPause;
    this.btnSave = btnSave;
    this.flControlFilter = flControlFilter;
    this.flControlMerge = flControlMerge;
    this.flControlSticker = flControlSticker;
    this.flEditEffect = flEditEffect;
    this.flSticker = flSticker;
    this.guideline50 = guideline50;
    this.joinVipBinding = joinVipBinding;
    this.layoutLoading = layoutLoading;
    this.layoutTime = layoutTime;
    this.layoutTop = layoutTop;
    this.line = line;
    this.progressBar = progressBar;
    this.rvControl = rvControl;
    this.seekBarProgress = seekBarProgress;
    this.slideGlViewContainer = slideGlViewContainer;
    this.stickerView = stickerView;
    this.templateDuration = templateDuration;
    this.templateTime = templateTime;
    this.tvDuration = tvDuration;
    this.tvRatio = tvRatio;
    this.tvResolution = tvResolution;
    this.tvTime = tvTime;
    this.viewPagerControl = viewPagerControl;
    this.viewPlus50 = viewPlus50;
    this.viewSeeking = viewSeeking;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a caller attaches or
   * displays.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout parameters from a container and is
   * left detached for the caller to place later.
   */
  @NonNull
  public static EvProjectEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false, so the root receives layout parameters suited
   * to parent. It is then added separately, and only when attachToParent is true. A true flag with
   * a null parent fails at parent.addView with a NullPointerException, so that case needs a
   * parent. Binding runs after the add, so the lookups see the same tree either way.
   */
  @NonNull
  public static EvProjectEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ev_project_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree whose root must be a ConstraintLayout. Each step
   * records its ID in id before searching. On the first null result, break missingId jumps past
   * the return to the code that turns id into a resource name and throws. For example, if btn_back
   * and tv_time were both absent, the message would name btn_back, because the lookups stop at the
   * first gap.
   */
  @NonNull
  public static EvProjectEditVideoBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be reported by name.
    int id;
    // The labelled block gives every failed check one shared exit without nested ifs. Control
    // leaves the block only through a break or the final return, so the throw below runs only
    // after a failed lookup.
    missingId: {
      id = R.id.anchor_balloon_resolution;
      // findChildViewById searches the views below rootView for the given ID and returns null when
      // none matches. That null is the only signal treated as missing.
      View anchorBalloonResolution = ViewBindings.findChildViewById(rootView, R.id.anchor_balloon_resolution);
      if (anchorBalloonResolution == null) {
        break missingId;
      }

      id = R.id.background_control;
      View backgroundControl = ViewBindings.findChildViewById(rootView, R.id.background_control);
      if (backgroundControl == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // The generic finder's result is cast to the variable's declared type. A view with the right
      // ID but a different class raises ClassCastException at this assignment, not the
      // missing-view error.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      AppCompatImageView btnPlayPause = ViewBindings.findChildViewById(rootView, R.id.btn_play_pause);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fl_control_filter;
      FrameLayout flControlFilter = ViewBindings.findChildViewById(rootView, R.id.fl_control_filter);
      if (flControlFilter == null) {
        break missingId;
      }

      id = R.id.fl_control_merge;
      FrameLayout flControlMerge = ViewBindings.findChildViewById(rootView, R.id.fl_control_merge);
      if (flControlMerge == null) {
        break missingId;
      }

      id = R.id.fl_control_sticker;
      FrameLayout flControlSticker = ViewBindings.findChildViewById(rootView, R.id.fl_control_sticker);
      if (flControlSticker == null) {
        break missingId;
      }

      id = R.id.fl_edit_effect;
      FrameLayout flEditEffect = ViewBindings.findChildViewById(rootView, R.id.fl_edit_effect);
      if (flEditEffect == null) {
        break missingId;
      }

      id = R.id.fl_sticker;
      FrameLayout flSticker = ViewBindings.findChildViewById(rootView, R.id.fl_sticker);
      if (flSticker == null) {
        break missingId;
      }

      id = R.id.gl_50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, R.id.gl_50);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.layout_join_vip;
      View layoutJoinVip = ViewBindings.findChildViewById(rootView, R.id.layout_join_vip);
      if (layoutJoinVip == null) {
        break missingId;
      }
      // Only the presence of layout_join_vip is checked here. RequiredVipBinding.bind receives
      // that view as its own root, and any exception it raises is not caught, so it leaves this
      // method as it is.
      RequiredVipBinding joinVipBinding = RequiredVipBinding.bind(layoutJoinVip);

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, R.id.layout_loading);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, R.id.layout_time);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, R.id.layout_top);
      if (layoutTop == null) {
        break missingId;
      }

      // Uses the fully qualified R, which is the same class imported above, so the ID is the same
      // as the short form would give.
      id = com.music.slideshow.videoeditor.videomaker.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.line);
      if (line == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_control;
      RecyclerView rvControl = ViewBindings.findChildViewById(rootView, R.id.rv_control);
      if (rvControl == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, R.id.seek_bar_progress);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.slideGlViewContainer;
      FrameLayout slideGlViewContainer = ViewBindings.findChildViewById(rootView, R.id.slideGlViewContainer);
      if (slideGlViewContainer == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, R.id.sticker_view);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.template_duration;
      TextView templateDuration = ViewBindings.findChildViewById(rootView, R.id.template_duration);
      if (templateDuration == null) {
        break missingId;
      }

      id = R.id.template_time;
      TextView templateTime = ViewBindings.findChildViewById(rootView, R.id.template_time);
      if (templateTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      AppCompatTextView tvRatio = ViewBindings.findChildViewById(rootView, R.id.tv_ratio);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = ViewBindings.findChildViewById(rootView, R.id.tv_resolution);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_pager_control;
      ViewPager2 viewPagerControl = ViewBindings.findChildViewById(rootView, R.id.view_pager_control);
      if (viewPagerControl == null) {
        break missingId;
      }

      id = R.id.view_plus_50;
      View viewPlus50 = ViewBindings.findChildViewById(rootView, R.id.view_plus_50);
      if (viewPlus50 == null) {
        break missingId;
      }

      id = R.id.view_seeking;
      View viewSeeking = ViewBindings.findChildViewById(rootView, R.id.view_seeking);
      if (viewSeeking == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The ConstraintLayout cast comes last, so a
      // root of the wrong type still passes every lookup and then fails here with
      // ClassCastException.
      return new EvProjectEditVideoBinding((ConstraintLayout) rootView, anchorBalloonResolution,
          backgroundControl, btnBack, btnPlayPause, btnSave, flControlFilter, flControlMerge,
          flControlSticker, flEditEffect, flSticker, guideline50, joinVipBinding, layoutLoading,
          layoutTime, layoutTop, line, progressBar, rvControl, seekBarProgress, slideGlViewContainer,
          stickerView, templateDuration, templateTime, tvDuration, tvRatio, tvResolution, tvTime,
          viewPagerControl, viewPlus50, viewSeeking);
    }
    // id still holds the ID whose lookup returned null, because each step assigns id before it
    // searches. getResourceName turns that ID into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
