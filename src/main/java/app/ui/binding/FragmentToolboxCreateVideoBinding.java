/*
 * Wraps a screen layout, fragment_toolbox_create_video, holding back, home and delete buttons,
 * preview images, status and progress texts, and three included sub-layouts. inflate creates the
 * tree and passes its root to bind, which walks twenty-seven required IDs in a fixed order. For
 * the three include roots, bind builds nested bindings through LayoutFailExportingBinding,
 * UnableCompressBinding and ShareAppOptionBinding. The first ID not found aborts bind with a
 * NullPointerException naming it, so a returned binding has every looked-up view present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dallavan.musicvideomaker.view.KExpandableTextView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentToolboxCreateVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout btnHome;

  @NonNull
  public final BImageView deleteIcon;

  @NonNull
  public final BImageView effectImage;

  /**
   * A ConstraintLayout Group is a helper whose visibility applies to the views it references. It
   * is stored so those views can be shown or hidden together.
   */
  @NonNull
  public final Group groupSaveLocationAndShare;

  @NonNull
  public final Group groupShadow;

  @NonNull
  public final BImageView homeIcon;

  @NonNull
  public final BImageView backArrowIcon;

  @NonNull
  public final CardView adsLayout;

  /**
   * Built by LayoutFailExportingBinding.bind from the view with ID iLayoutFailExporting, so its
   * views belong to that included subtree.
   */
  @NonNull
  public final LayoutFailExportingBinding iLayoutFailExporting;

  @NonNull
  public final BImageView frameImage;

  @NonNull
  public final FrameLayout maskShowFullAd;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final BImageView ivPreview;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * Built by ShareAppOptionBinding.bind from the view with ID i_share, which differs from the
   * field name.
   */
  @NonNull
  public final ShareAppOptionBinding shareLayout;

  @NonNull
  public final HorizontalScrollView shareAppScroll;

  @NonNull
  public final BImageView slideImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final KExpandableTextView saveLocationText;

  @NonNull
  public final TextView savedText;

  /**
   * Built by UnableCompressBinding.bind from the view with ID iLayoutUnableCompress, which differs
   * from the field name.
   */
  @NonNull
  public final UnableCompressBinding unableCompressLayout;

  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewShadow;

  /**
   * Parameters follow the order in which bind resolves the IDs, not the field order. Many share
   * the BImageView or RelativeLayout types, so bind's argument list must keep this exact order for
   * each field to receive its own view.
   */
  public FragmentToolboxCreateVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnBack, @NonNull RelativeLayout btnDelete,
      @NonNull RelativeLayout btnHome, @NonNull FrameLayout maskShowFullAd,
      @NonNull Group groupSaveLocationAndShare, @NonNull Group groupShadow,
      @NonNull LayoutFailExportingBinding iLayoutFailExporting,
      @NonNull UnableCompressBinding unableCompressLayout,
      @NonNull ShareAppOptionBinding shareLayout, @NonNull BImageView backArrowIcon,
      @NonNull BImageView deleteIcon, @NonNull BImageView homeIcon,
      @NonNull BImageView slideImage, @NonNull BImageView effectImage,
      @NonNull BImageView frameImage, @NonNull AppCompatImageView playImage,
      @NonNull BImageView ivPreview, @NonNull CardView adsLayout,
      @NonNull ConstraintLayout previewLayout, @NonNull HorizontalScrollView shareAppScroll,
      @NonNull RelativeLayout topLayout, @NonNull TextView noticeText,
      @NonNull TextView percentText, @NonNull KExpandableTextView saveLocationText,
      @NonNull TextView savedText, @NonNull View viewClick, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnHome = btnHome;
    this.maskShowFullAd = maskShowFullAd;
    this.groupSaveLocationAndShare = groupSaveLocationAndShare;
    this.groupShadow = groupShadow;
    this.iLayoutFailExporting = iLayoutFailExporting;
    this.unableCompressLayout = unableCompressLayout;
    this.shareLayout = shareLayout;
    this.backArrowIcon = backArrowIcon;
    this.deleteIcon = deleteIcon;
    this.homeIcon = homeIcon;
    this.slideImage = slideImage;
    this.effectImage = effectImage;
    this.frameImage = frameImage;
    this.playImage = playImage;
    this.ivPreview = ivPreview;
    this.adsLayout = adsLayout;
    this.previewLayout = previewLayout;
    this.shareAppScroll = shareAppScroll;
    this.topLayout = topLayout;
    this.noticeText = noticeText;
    this.percentText = percentText;
    this.saveLocationText = saveLocationText;
    this.savedText = savedText;
    this.viewClick = viewClick;
    this.viewShadow = viewShadow;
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
  public static FragmentToolboxCreateVideoBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently tried, so a break from any check leaves it naming the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, R.id.btn_delete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_home;
      RelativeLayout btnHome = ViewBindings.findChildViewById(rootView, R.id.btn_home);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.fl_mask_show_full_ad;
      FrameLayout maskShowFullAd = ViewBindings.findChildViewById(rootView, R.id.fl_mask_show_full_ad)
          ;
      if (maskShowFullAd == null) {
        break missingId;
      }

      id = R.id.group_save_location_and_share;
      // A Group is a helper rather than a container, yet it carries an ID in the tree, so the same
      // child lookup finds it.
      Group groupSaveLocationAndShare = ViewBindings.findChildViewById(rootView, R.id.group_save_location_and_share)
          ;
      if (groupSaveLocationAndShare == null) {
        break missingId;
      }

      id = R.id.group_shadow;
      Group groupShadow = ViewBindings.findChildViewById(rootView, R.id.group_shadow);
      if (groupShadow == null) {
        break missingId;
      }

      id = R.id.iLayoutFailExporting;
      // The include root is fetched as a plain View and checked for null before the nested bind,
      // so a missing include is reported under its own ID.
      View iLayoutFailExporting = ViewBindings.findChildViewById(rootView, R.id.iLayoutFailExporting);
      if (iLayoutFailExporting == null) {
        break missingId;
      }
      // The nested binding is created as soon as its include root is found, before the later
      // lookups run; the local name differs from the field it fills.
      LayoutFailExportingBinding failExportingLayout = LayoutFailExportingBinding.bind(iLayoutFailExporting);

      id = R.id.iLayoutUnableCompress;
      View iLayoutUnableCompress = ViewBindings.findChildViewById(rootView, R.id.iLayoutUnableCompress);
      if (iLayoutUnableCompress == null) {
        break missingId;
      }
      // Same pattern as the include above: check that the root exists, then build the nested
      // binding from it.
      UnableCompressBinding unableCompressLayout = UnableCompressBinding.bind(iLayoutUnableCompress);

      id = R.id.i_share;
      View iShare = ViewBindings.findChildViewById(rootView, R.id.i_share);
      if (iShare == null) {
        break missingId;
      }
      // The share sub-layout is bound from i_share and stored in the shareLayout field.
      ShareAppOptionBinding shareLayout = ShareAppOptionBinding.bind(iShare);

      id = R.id.ic_back_arrow_left;
      BImageView icBackArrowLeft = ViewBindings.findChildViewById(rootView, R.id.ic_back_arrow_left)
          ;
      if (icBackArrowLeft == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      BImageView icDelete = ViewBindings.findChildViewById(rootView, R.id.ic_delete);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.ic_home;
      BImageView icHome = ViewBindings.findChildViewById(rootView, R.id.ic_home);
      if (icHome == null) {
        break missingId;
      }

      id = R.id.img_slide;
      BImageView imgSlide = ViewBindings.findChildViewById(rootView, R.id.img_slide);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      BImageView ivEffect = ViewBindings.findChildViewById(rootView, R.id.iv_effect);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      BImageView ivFrame = ViewBindings.findChildViewById(rootView, R.id.iv_frame);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_play;
      // iv_play is declared as AppCompatImageView, unlike the other images, which are BImageView.
      // The lookup's result is cast to that type on assignment, so a view of another class here
      // throws ClassCastException.
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      BImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      CardView layoutAds = ViewBindings.findChildViewById(rootView, R.id.layout_ads);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, R.id.layout_preview)
          ;
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_share_app;
      HorizontalScrollView layoutShareApp = ViewBindings.findChildViewById(rootView, R.id.layout_share_app)
          ;
      if (layoutShareApp == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, R.id.layout_top);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, R.id.tv_percent);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_save_location;
      // The view with this ID must be a KExpandableTextView; a plain TextView would fail the
      // implicit cast on assignment.
      KExpandableTextView tvSaveLocation = ViewBindings.findChildViewById(rootView, R.id.tv_save_location)
          ;
      if (tvSaveLocation == null) {
        break missingId;
      }

      id = R.id.tv_saved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, R.id.tv_saved);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, R.id.view_click);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, R.id.view_shadow);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when every check above passed. The nested bindings are passed in place of the
      // raw include views.
      return new FragmentToolboxCreateVideoBinding((ConstraintLayout) rootView, btnBack, btnDelete,
          btnHome, maskShowFullAd, groupSaveLocationAndShare, groupShadow, failExportingLayout,
          unableCompressLayout, shareLayout, icBackArrowLeft, icDelete, icHome, imgSlide, ivEffect,
          ivFrame, ivPlay, ivPreview, layoutAds, layoutPreview, layoutShareApp, layoutTop, tvNotice,
          tvPercent, tvSaveLocation, tvSaved, viewClick, viewShadow);
    }
    // For example, if the layout lacks both ic_home and tv_saved, ic_home is tested earlier, so
    // the message names ic_home's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentToolboxCreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxCreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens below on request, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toolbox_create_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
