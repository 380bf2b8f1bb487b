/*
 * Binds a photo-picking screen layout: a ConstraintLayout root with navigation buttons, album and
 * ratio containers, a banner container, a guideline, icons, empty and progress overlays, two lists
 * and several labels. Both inflate overloads route through bind. bind resolves all twenty-two
 * children by id in a fixed order, then passes them positionally to the constructor. If any lookup
 * returns null, bind throws a NullPointerException naming that id, and no instance is created. All
 * fields are final, so one instance always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryImageBinding implements ViewBinding {
  /**
   * The layout's top element must be a ConstraintLayout, because bind casts the passed root to
   * that type.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnClearSelectedPhotos;

  @NonNull
  public final RelativeLayout btnNext;

  @NonNull
  public final ConstraintLayout btnSelectAlbum;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout frameLayoutAlbum;

  @NonNull
  public final FrameLayout frameLayoutSelectRatio;

  /**
   * A Guideline is a View subclass, so it is found and null-checked the same way as the visible
   * children.
   */
  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final BImageView icArrowDown;

  @NonNull
  public final BImageView icBackArrowLeft;

  @NonNull
  public final BImageView icClearSelect;

  @NonNull
  public final LinearLayout layoutNoImage;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final ConstraintLayout layoutSelectedImages;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout loadingNextScene;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSelectedImages;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvImageSelected;

  @NonNull
  public final TextView tvSwapOrder;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View viewShowRatio;

  /**
   * The twenty-three parameters are positional, and several share a type; there are six
   * RelativeLayouts, for example. Swapping two same-typed arguments still compiles, but the fields
   * would then point at the wrong views, so the order here must match the call in bind.
   */
  public FragmentGalleryImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnBack, @NonNull RelativeLayout btnClearSelectedPhotos,
      @NonNull RelativeLayout btnNext, @NonNull ConstraintLayout btnSelectAlbum,
      @NonNull FrameLayout flBannerAds, @NonNull FrameLayout frameLayoutAlbum,
      @NonNull FrameLayout frameLayoutSelectRatio, @NonNull Guideline guideline40,
      @NonNull BImageView icArrowDown, @NonNull BImageView icBackArrowLeft,
      @NonNull BImageView icClearSelect, @NonNull LinearLayout layoutNoImage,
      @NonNull RelativeLayout layoutProgress, @NonNull ConstraintLayout layoutSelectedImages,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout loadingNextScene,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewSelectedImages,
      @NonNull TextView tvAlbumName, @NonNull TextView tvImageSelected,
      @NonNull TextView tvSwapOrder, @NonNull View viewShowRatio) {
    this.rootLayout = rootView;
    this.btnBack = btnBack;
    this.btnClearSelectedPhotos = btnClearSelectedPhotos;
    this.btnNext = btnNext;
    this.btnSelectAlbum = btnSelectAlbum;
    this.flBannerAds = flBannerAds;
    this.frameLayoutAlbum = frameLayoutAlbum;
    this.frameLayoutSelectRatio = frameLayoutSelectRatio;
    this.guideline40 = guideline40;
    this.icArrowDown = icArrowDown;
    this.icBackArrowLeft = icBackArrowLeft;
    this.icClearSelect = icClearSelect;
    this.layoutNoImage = layoutNoImage;
    this.layoutProgress = layoutProgress;
    this.layoutSelectedImages = layoutSelectedImages;
    this.layoutTop = layoutTop;
    this.loadingNextScene = loadingNextScene;
    this.recyclerView = recyclerView;
    this.recyclerViewSelectedImages = recyclerViewSelectedImages;
    this.tvAlbumName = tvAlbumName;
    this.tvImageSelected = tvImageSelected;
    this.tvSwapOrder = tvSwapOrder;
    this.viewShowRatio = viewShowRatio;
  }

  /**
   * Exposes the root under its concrete ConstraintLayout type, unlike getRoot.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Satisfies ViewBinding by returning the same object as getRootLayout, typed only as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams built from its layout_width and
    // layout_height attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams suited to it; whether the root is attached is
    // decided by the check below.
    View root = inflater.inflate(R.layout.fragment_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attachment has already happened by this point, so if bind throws, the inflated root
    // stays inside parent.
    return bind(root);
  }

  /**
   * Runs twenty-two lookups in sequence. The shared id variable is updated before each one, so a
   * break leaves it holding exactly the id that failed.
   */
  @NonNull
  public static FragmentGalleryImageBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The check order decides what is reported when several views are absent. For example, if
      // layout_top and tv_album_name are both missing, the block exits at layout_top, because it
      // is checked earlier, and tv_album_name is never looked up.
      id = R.id.btn_back;
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_selected_photos;
      RelativeLayout btnClearSelectedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelectedPhotos == null) {
        break missingId;
      }

      id = R.id.btn_next;
      RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_select_album;
      ConstraintLayout btnSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAlbum == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.frame_layout_album;
      FrameLayout frameLayoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAlbum == null) {
        break missingId;
      }

      id = R.id.frame_layout_select_ratio;
      FrameLayout frameLayoutSelectRatio = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSelectRatio == null) {
        break missingId;
      }

      id = R.id.guideline_40;
      Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.ic_arrow_down;
      BImageView icArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (icArrowDown == null) {
        break missingId;
      }

      id = R.id.ic_back_arrow_left;
      BImageView icBackArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (icBackArrowLeft == null) {
        break missingId;
      }

      id = R.id.ic_clear_select;
      BImageView icClearSelect = ViewBindings.findChildViewById(rootView, id);
      if (icClearSelect == null) {
        break missingId;
      }

      id = R.id.layout_no_image;
      LinearLayout layoutNoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoImage == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_selected_images;
      ConstraintLayout layoutSelectedImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedImages == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading_next_scene;
      RelativeLayout loadingNextScene = ViewBindings.findChildViewById(rootView, id);
      if (loadingNextScene == null) {
        break missingId;
      }

      // The lookup searches only inside this root, so the same id name used in another layout
      // cannot supply this view.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is a separate id from recycler_view, so the two lists resolve to different views and
      // are stored in different fields.
      id = R.id.recycler_view_selected_images;
      RecyclerView recyclerViewSelectedImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelectedImages == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_image_selected;
      TextView tvImageSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSelected == null) {
        break missingId;
      }

      id = R.id.tv_swap_order;
      TextView tvSwapOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapOrder == null) {
        break missingId;
      }

      id = R.id.view_show_ratio;
      View viewShowRatio = ViewBindings.findChildViewById(rootView, id);
      if (viewShowRatio == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The argument order mirrors the constructor's
      // parameter list one-for-one.
      return new FragmentGalleryImageBinding((ConstraintLayout) rootView, btnBack,
          btnClearSelectedPhotos, btnNext, btnSelectAlbum, flBannerAds, frameLayoutAlbum,
          frameLayoutSelectRatio, guideline40, icArrowDown, icBackArrowLeft, icClearSelect,
          layoutNoImage, layoutProgress, layoutSelectedImages, layoutTop, loadingNextScene,
          recyclerView, recyclerViewSelectedImages, tvAlbumName, tvImageSelected, tvSwapOrder,
          viewShowRatio);
    }
    // getResourceName gives the readable package:type/entry name of the failed id. For example, a
    // missing btn_next produces a message ending in id/btn_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
