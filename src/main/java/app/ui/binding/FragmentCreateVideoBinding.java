/*
 * Looks up the views of the create-video screen by id and keeps them as final fields. inflate and
 * inflateInto load the layout and pass its root to bind. bind searches for 24 child views in a
 * fixed order and builds the binding only if every one is present. Otherwise it throws a
 * NullPointerException naming the first id it could not find, so a caller either gets a fully
 * populated binding or none.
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

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentCreateVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout btnHome;

  @NonNull
  public final FrameLayout flMaskShowFullAd;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to every view it references, so
   * each of the two Group fields can show or hide several views at once.
   */
  @NonNull
  public final Group groupSaveLocationAndShare;

  @NonNull
  public final Group groupShadow;

  @NonNull
  public final BImageView icBackArrowLeft;

  @NonNull
  public final BImageView icDelete;

  @NonNull
  public final BImageView icHome;

  @NonNull
  public final BImageView imgSlide;

  @NonNull
  public final BImageView ivEffect;

  @NonNull
  public final BImageView ivFrame;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final BImageView ivPreview;

  @NonNull
  public final CardView layoutAds;

  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final HorizontalScrollView layoutShareApp;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSaveLocation;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewShadow;

  public FragmentCreateVideoBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout btnDelete,
      @NonNull RelativeLayout btnHome,
      @NonNull FrameLayout flMaskShowFullAd,
      @NonNull Group groupSaveLocationAndShare,
      @NonNull Group groupShadow,
      @NonNull BImageView icBackArrowLeft,
      @NonNull BImageView icDelete,
      @NonNull BImageView icHome,
      @NonNull BImageView imgSlide,
      @NonNull BImageView ivEffect,
      @NonNull BImageView ivFrame,
      @NonNull AppCompatImageView ivPlay,
      @NonNull BImageView ivPreview,
      @NonNull CardView layoutAds,
      @NonNull ConstraintLayout layoutPreview,
      @NonNull HorizontalScrollView layoutShareApp,
      @NonNull RelativeLayout layoutTop,
      @NonNull TextView tvNotice,
      @NonNull TextView tvPercent,
      @NonNull TextView tvSaveLocation,
      @NonNull TextView tvSaved,
      @NonNull View viewClick,
      @NonNull View viewShadow) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnHome = btnHome;
    this.flMaskShowFullAd = flMaskShowFullAd;
    this.groupSaveLocationAndShare = groupSaveLocationAndShare;
    this.groupShadow = groupShadow;
    this.icBackArrowLeft = icBackArrowLeft;
    this.icDelete = icDelete;
    this.icHome = icHome;
    this.imgSlide = imgSlide;
    this.ivEffect = ivEffect;
    this.ivFrame = ivFrame;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.layoutAds = layoutAds;
    this.layoutPreview = layoutPreview;
    this.layoutShareApp = layoutShareApp;
    this.layoutTop = layoutTop;
    this.tvNotice = tvNotice;
    this.tvPercent = tvPercent;
    this.tvSaveLocation = tvSaveLocation;
    this.tvSaved = tvSaved;
    this.viewClick = viewClick;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull public ConstraintLayout getRootLayout(){
    return root;
  }

  @NonNull
  public static FragmentCreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are dropped.
    return inflateInto(inflater,null,false);
  }

  @NonNull
  public static FragmentCreateVideoBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates with attachToRoot false and adds the view itself. That way bind gets the
    // layout's own root and not the parent, while a non-null parent still supplies layout params.
    View rootView = inflater.inflate(R.layout.fragment_create_video, root, false);
    if (attachToRoot) {
      // If attachToRoot is true but root is null, this throws NullPointerException, so a parent
      // must be passed whenever attaching is requested.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static FragmentCreateVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves the id of the first absent
    // view. Success returns from inside the block, which means the code after the block only runs
    // on failure.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result
      // type is inferred from the variable, so a view with this id but of another class throws
      // ClassCastException here instead of giving null.
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView,id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView,id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_home;
      RelativeLayout btnHome = ViewBindings.findChildViewById(rootView,id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.fl_mask_show_full_ad;
      FrameLayout flMaskShowFullAd = ViewBindings.findChildViewById(rootView,id);
      if (flMaskShowFullAd == null) {
        break missingId;
      }

      id = R.id.group_save_location_and_share;
      Group groupSaveLocationAndShare = ViewBindings.findChildViewById(rootView,id);
      if (groupSaveLocationAndShare == null) {
        break missingId;
      }

      id = R.id.group_shadow;
      Group groupShadow = ViewBindings.findChildViewById(rootView,id);
      if (groupShadow == null) {
        break missingId;
      }

      id = R.id.ic_back_arrow_left;
      BImageView icBackArrowLeft = ViewBindings.findChildViewById(rootView,id);
      if (icBackArrowLeft == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      BImageView icDelete = ViewBindings.findChildViewById(rootView,id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.ic_home;
      BImageView icHome = ViewBindings.findChildViewById(rootView,id);
      if (icHome == null) {
        break missingId;
      }

      id = R.id.img_slide;
      BImageView imgSlide = ViewBindings.findChildViewById(rootView,id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      BImageView ivEffect = ViewBindings.findChildViewById(rootView,id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      BImageView ivFrame = ViewBindings.findChildViewById(rootView,id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView,id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      BImageView ivPreview = ViewBindings.findChildViewById(rootView,id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      CardView layoutAds = ViewBindings.findChildViewById(rootView,id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView,id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_share_app;
      HorizontalScrollView layoutShareApp = ViewBindings.findChildViewById(rootView,id);
      if (layoutShareApp == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView,id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView,id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView,id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_save_location;
      TextView tvSaveLocation = ViewBindings.findChildViewById(rootView,id);
      if (tvSaveLocation == null) {
        break missingId;
      }

      id = R.id.tv_saved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView,id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView,id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView,id);
      if (viewShadow == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is handed a view whose class is not
      // ConstraintLayout, such as the root of another layout.
      return new FragmentCreateVideoBinding((ConstraintLayout) rootView, btnBack, btnDelete, btnHome, flMaskShowFullAd, groupSaveLocationAndShare, groupShadow, icBackArrowLeft, icDelete, icHome, imgSlide, ivEffect, ivFrame, ivPlay, ivPreview, layoutAds, layoutPreview, layoutShareApp, layoutTop, tvNotice, tvPercent, tvSaveLocation, tvSaved, viewClick, viewShadow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it appears in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
