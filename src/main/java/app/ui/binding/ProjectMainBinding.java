/*
 * Gives typed access to the fragment_project_main layout: a ConstraintLayout root with thirty-one
 * required entries, made up of layout containers, ConstraintLayout Group and Guideline helpers,
 * image views, text views, a progress bar, a StickerView and one included layout. inflate creates
 * the tree and bind fills the binding. bind looks up each id in a fixed order and, for the
 * included layout_join_vip, passes the found view to RequiredVipBinding.bind, so that entry is
 * stored as a nested binding rather than a view. A binding is returned only when every lookup
 * succeeds. Otherwise, bind throws naming the first missing id, or lets the nested bind's failure
 * propagate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.tech.hsticker.StickerView;
import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ProjectMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final LinearLayout btnExport;

  @NonNull
  public final LinearLayout btnResolution;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flRequiredVip;

  @NonNull
  public final FrameLayout frameLayoutControl;

  @NonNull
  public final FrameLayout frameLayoutFull;

  @NonNull
  public final FrameLayout frameLayoutSticker;

  @NonNull
  public final FrameLayout frameLayoutTextSticker;

  /**
   * A ConstraintLayout Group; changing its visibility changes the visibility of all the views it
   * references together.
   */
  @NonNull
  public final Group groupLayoutTop;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final Guideline guideline06;

  @NonNull
  public final BImageView icArrowDownOpposite;

  @NonNull
  public final BImageView icCancel;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final BImageFilterView ivEffect;

  @NonNull
  public final BImageFilterView ivFrame;

  @NonNull
  public final BImageFilterView ivPreview;

  /**
   * Holds the nested binding built from the included layout rather than the included View. The
   * nested binding's fields give access to that layout's children.
   */
  @NonNull
  public final RequiredVipBinding layoutJoinVip;

  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final RelativeLayout layoutPreviewContainer;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressMask;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final View view15;

  @NonNull
  public final View viewBlockWhenSeekingProgress;

  @NonNull
  public final LinearLayout viewPreparingMusic;

  @NonNull
  public final RelativeLayout viewProgressOnlyPreview;

  @NonNull
  public final StickerView viewSticker;

  /**
   * The constructor stores its arguments without checks. Only bind guarantees they are all
   * non-null, so direct callers must pass real views themselves.
   */
  public ProjectMainBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnBack,
      @NonNull LinearLayout btnExport, @NonNull LinearLayout btnResolution,
      @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flRequiredVip,
      @NonNull FrameLayout frameLayoutControl, @NonNull FrameLayout frameLayoutFull,
      @NonNull FrameLayout frameLayoutSticker, @NonNull FrameLayout frameLayoutTextSticker,
      @NonNull Group groupLayoutTop, @NonNull Group groupProgress, @NonNull Guideline guideline06,
      @NonNull BImageView icArrowDownOpposite, @NonNull BImageView icCancel,
      @NonNull ImageView ivCrown, @NonNull BImageFilterView ivEffect,
      @NonNull BImageFilterView ivFrame, @NonNull BImageFilterView ivPreview,
      @NonNull RequiredVipBinding layoutJoinVip, @NonNull ConstraintLayout layoutPreview,
      @NonNull RelativeLayout layoutPreviewContainer, @NonNull RelativeLayout layoutTop,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressMask,
      @NonNull TextView tvExport, @NonNull TextView tvResolution, @NonNull View view15,
      @NonNull View viewBlockWhenSeekingProgress, @NonNull LinearLayout viewPreparingMusic,
      @NonNull RelativeLayout viewProgressOnlyPreview, @NonNull StickerView viewSticker) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExport = btnExport;
    this.btnResolution = btnResolution;
    this.flBannerAds = flBannerAds;
    this.flRequiredVip = flRequiredVip;
    this.frameLayoutControl = frameLayoutControl;
    this.frameLayoutFull = frameLayoutFull;
    this.frameLayoutSticker = frameLayoutSticker;
    this.frameLayoutTextSticker = frameLayoutTextSticker;
    this.groupLayoutTop = groupLayoutTop;
    this.groupProgress = groupProgress;
    this.guideline06 = guideline06;
    this.icArrowDownOpposite = icArrowDownOpposite;
    this.icCancel = icCancel;
    this.ivCrown = ivCrown;
    this.ivEffect = ivEffect;
    this.ivFrame = ivFrame;
    this.ivPreview = ivPreview;
    this.layoutJoinVip = layoutJoinVip;
    this.layoutPreview = layoutPreview;
    this.layoutPreviewContainer = layoutPreviewContainer;
    this.layoutTop = layoutTop;
    this.progressBar = progressBar;
    this.progressMask = progressMask;
    this.tvExport = tvExport;
    this.tvResolution = tvResolution;
    this.view15 = view15;
    this.viewBlockWhenSeekingProgress = viewBlockWhenSeekingProgress;
    this.viewPreparingMusic = viewPreparingMusic;
    this.viewProgressOnlyPreview = viewProgressOnlyPreview;
    this.viewSticker = viewSticker;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers can use it without a
   * cast.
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
  public static ProjectMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_* attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attachToRoot is false, and parent only shapes the
    // layout params. The attach, if requested, is the addView below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_project_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All failed lookups break out of this labeled block to one error path. The success path
    // returns inside the block, so the code after it runs only when a required view is missing.
    missingId: {
      id = R.id.btn_back;
      // Each cast demands the exact declared class or a subclass of it. A view with the right id
      // but another class throws ClassCastException instead of the missing-view error.
      RelativeLayout btnBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_export;
      LinearLayout btnExport = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_export);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_resolution;
      LinearLayout btnResolution = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_resolution);
      if (btnResolution == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout flBannerAds = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_banner_ads);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.fl_required_vip;
      FrameLayout flRequiredVip = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_required_vip);
      if (flRequiredVip == null) {
        break missingId;
      }

      id = R.id.frame_layout_control;
      FrameLayout frameLayoutControl = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_layout_control);
      if (frameLayoutControl == null) {
        break missingId;
      }

      id = R.id.frame_layout_full;
      FrameLayout frameLayoutFull = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_layout_full);
      if (frameLayoutFull == null) {
        break missingId;
      }

      id = R.id.frame_layout_sticker;
      FrameLayout frameLayoutSticker = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_layout_sticker);
      if (frameLayoutSticker == null) {
        break missingId;
      }

      id = R.id.frame_layout_text_sticker;
      FrameLayout frameLayoutTextSticker = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_layout_text_sticker);
      if (frameLayoutTextSticker == null) {
        break missingId;
      }

      id = R.id.group_layout_top;
      // Group and Guideline are views in the hierarchy too, so they are found by id like any other
      // child.
      Group groupLayoutTop = (Group) ViewBindings.findChildViewById(rootView, R.id.group_layout_top);
      if (groupLayoutTop == null) {
        break missingId;
      }

      id = R.id.group_progress;
      Group groupProgress = (Group) ViewBindings.findChildViewById(rootView, R.id.group_progress);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.guideline_06;
      Guideline guideline06 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_06);
      if (guideline06 == null) {
        break missingId;
      }

      id = R.id.ic_arrow_down_opposite;
      BImageView icArrowDownOpposite = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_arrow_down_opposite);
      if (icArrowDownOpposite == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      BImageView icCancel = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_cancel);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_crown);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      BImageFilterView ivEffect = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_effect);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      BImageFilterView ivFrame = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_frame);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      BImageFilterView ivPreview = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_join_vip;
      // The included layout is fetched as a plain View, because only its presence is checked here.
      // The typed access to its contents comes from the nested bind.
      View layoutJoinVip = ViewBindings.findChildViewById(rootView, R.id.layout_join_vip);
      if (layoutJoinVip == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. If it throws, that exception
      // leaves this method directly, skipping the missing-view message below and all lookups after
      // this one.
      RequiredVipBinding binding_layoutJoinVip = RequiredVipBinding.bind(layoutJoinVip);

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_preview);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_preview_container;
      RelativeLayout layoutPreviewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_preview_container);
      if (layoutPreviewContainer == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_top);
      if (layoutTop == null) {
        break missingId;
      }

      // The fully qualified R names the same class that is imported above, so this lookup behaves
      // exactly like the others.
      id = com.music.slideshow.videoeditor.videomaker.R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_mask;
      RelativeLayout progressMask = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_mask);
      if (progressMask == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_export);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_resolution);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.view_15;
      // There is no cast, so any view class with this id is accepted. Only its absence fails the
      // lookup.
      View view15 = ViewBindings.findChildViewById(rootView, R.id.view_15);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view_block_when_seeking_progress;
      View viewBlockWhenSeekingProgress = ViewBindings.findChildViewById(rootView, R.id.view_block_when_seeking_progress);
      if (viewBlockWhenSeekingProgress == null) {
        break missingId;
      }

      id = R.id.view_preparing_music;
      LinearLayout viewPreparingMusic = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_preparing_music);
      if (viewPreparingMusic == null) {
        break missingId;
      }

      id = R.id.view_progress_only_preview;
      RelativeLayout viewProgressOnlyPreview = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_progress_only_preview);
      if (viewProgressOnlyPreview == null) {
        break missingId;
      }

      id = R.id.view_sticker;
      StickerView viewSticker = (StickerView) ViewBindings.findChildViewById(rootView, R.id.view_sticker);
      if (viewSticker == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order. Several share a type, such as
      // six FrameLayouts and six RelativeLayouts, so a swap between same-typed arguments compiles
      // but binds the wrong views. The nested binding, not the raw included View, goes in the
      // layoutJoinVip slot.
      return new ProjectMainBinding((ConstraintLayout) rootView, btnBack, btnExport, btnResolution,
          flBannerAds, flRequiredVip, frameLayoutControl, frameLayoutFull, frameLayoutSticker,
          frameLayoutTextSticker, groupLayoutTop, groupProgress, guideline06, icArrowDownOpposite,
          icCancel, ivCrown, ivEffect, ivFrame, ivPreview, binding_layoutJoinVip, layoutPreview,
          layoutPreviewContainer, layoutTop, progressBar, progressMask, tvExport, tvResolution,
          view15, viewBlockWhenSeekingProgress, viewPreparingMusic, viewProgressOnlyPreview,
          viewSticker);
    }
    // id holds the first failed lookup in bind's order. For example, if both iv_crown and
    // tv_export are missing, the search stops at iv_crown, and the message names it in the form
    // package:id/iv_crown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
