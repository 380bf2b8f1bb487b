/*
 * Binds the image-editing fragment layout to typed fields. Its RelativeLayout root holds back and
 * done buttons, four frame containers, a back icon, a preview image, several panel layouts, a
 * loading view, a control list and a sticker view. Both inflate overloads end in bind, which looks
 * up all fifteen children in a fixed order and passes them to the constructor. Every field is
 * final and set only there. If any child is absent, bind throws NullPointerException naming the
 * first missing id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.tech.hsticker.StickerView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class EditImageFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnDone;

  @NonNull
  public final FrameLayout frameFullsize;

  @NonNull
  public final FrameLayout frameNormal;

  @NonNull
  public final FrameLayout frameSmall;

  @NonNull
  public final FrameLayout frameSticker;

  @NonNull
  public final BImageView icBack;

  @NonNull
  public final BImageView previewImage;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutControl;

  /**
   * Typed only as View, so any view class under layout_hidden is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View layoutHidden;

  @NonNull
  public final RelativeLayout layoutTopComplete;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final RecyclerView rvControl;

  @NonNull
  public final StickerView stickerView;

  /**
   * Parameters come in the same order that bind finds the views, and are stored as given without
   * further checks.
   */
  public EditImageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBack, @NonNull RelativeLayout btnDone,
      @NonNull FrameLayout frameFullsize, @NonNull FrameLayout frameNormal,
      @NonNull FrameLayout frameSmall, @NonNull FrameLayout frameSticker,
      @NonNull BImageView icBack, @NonNull BImageView previewImage,
      @NonNull RelativeLayout layoutContainer, @NonNull RelativeLayout layoutControl,
      @NonNull View layoutHidden, @NonNull RelativeLayout layoutTopComplete,
      @NonNull RelativeLayout loadingView, @NonNull RecyclerView rvControl,
      @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.frameFullsize = frameFullsize;
    this.frameNormal = frameNormal;
    this.frameSmall = frameSmall;
    this.frameSticker = frameSticker;
    this.icBack = icBack;
    this.previewImage = previewImage;
    this.layoutContainer = layoutContainer;
    this.layoutControl = layoutControl;
    this.layoutHidden = layoutHidden;
    this.layoutTopComplete = layoutTopComplete;
    this.loadingView = loadingView;
    this.rvControl = rvControl;
    this.stickerView = stickerView;
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply to the root without adding
    // it yet; the add, if requested, happens just below.
    View root = inflater.inflate(R.layout.fragment_edit_image, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // btn_done and sticker_view are both missing, the message names btn_done, because the block
      // is left at the first failure.
      id = R.id.btn_back;
      RelativeLayout btnBack = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      RelativeLayout btnDone = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.frame_layout_fullsize;
      // Each cast assumes the view under the id has the listed class; a view of another class
      // throws ClassCastException rather than the missing-view error.
      FrameLayout frameFullsize = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (frameFullsize == null) {
        break missingId;
      }

      id = R.id.frame_layout_normal;
      FrameLayout frameNormal = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (frameNormal == null) {
        break missingId;
      }

      id = R.id.frame_layout_small;
      FrameLayout frameSmall = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (frameSmall == null) {
        break missingId;
      }

      id = R.id.frame_layout_sticker;
      FrameLayout frameSticker = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (frameSticker == null) {
        break missingId;
      }

      id = R.id.ic_back_2;
      BImageView icBack = (BImageView)ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      BImageView previewImage = (BImageView)ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_control;
      RelativeLayout layoutControl = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_hidden;
      // No cast is applied, so only the view's presence is checked.
      View layoutHidden = ViewBindings.findChildViewById(rootView, id);
      if (layoutHidden == null) {
        break missingId;
      }

      id = R.id.layout_top_complete;
      RelativeLayout layoutTopComplete = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutTopComplete == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_control;
      RecyclerView rvControl = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (rvControl == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = (StickerView)ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the children alone are not enough for the cast
      // to succeed.
      return new EditImageFragmentBinding((RelativeLayout) rootView, btnBack, btnDone, frameFullsize,
          frameNormal, frameSmall, frameSticker, icBack, previewImage, layoutContainer,
          layoutControl, layoutHidden, layoutTopComplete, loadingView, rvControl, stickerView);
    }
    // Reached only by a break, so id holds the failing lookup, and getResourceName turns it into a
    // readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
