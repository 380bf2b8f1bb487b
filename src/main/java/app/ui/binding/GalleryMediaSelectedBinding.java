/*
 * Holds typed references to the nine children of the adapter_gallery_media_selected layout and to
 * its ConstraintLayout root. Both entry points here are named inflate. The parent overload
 * inflates detached, attaches on request and calls bind. bind checks each child in a fixed order
 * and throws a NullPointerException naming the first missing ID. The binding is constructed only
 * when all nine are found and the root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryMediaSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bgIndex;

  @NonNull
  public final RelativeLayout btnUnselect;

  /**
   * A ConstraintLayout Group is a helper view found by ID like any child; it is stored alongside
   * the real views and must exist for bind to succeed.
   */
  @NonNull
  public final Group groupVideoTimeIndex;

  @NonNull
  public final BImageView icUnselect;

  @NonNull
  public final BImageFilterView imgPhoto;

  @NonNull
  public final LinearLayout layoutVideoTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIndex;

  /**
   * Declared as plain View, so bind does no cast for it and any view type with that ID is
   * accepted.
   */
  @NonNull
  public final View viewSelected;

  public GalleryMediaSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bgIndex, @NonNull RelativeLayout btnUnselect,
      @NonNull Group groupVideoTimeIndex, @NonNull BImageView icUnselect,
      @NonNull BImageFilterView imgPhoto, @NonNull LinearLayout layoutVideoTime,
      @NonNull TextView tvDuration, @NonNull TextView tvIndex, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.bgIndex = bgIndex;
    this.btnUnselect = btnUnselect;
    this.groupVideoTimeIndex = groupVideoTimeIndex;
    this.icUnselect = icUnselect;
    this.imgPhoto = imgPhoto;
    this.layoutVideoTime = layoutVideoTime;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
    this.viewSelected = viewSelected;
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
  public static GalleryMediaSelectedBinding inflate(@NonNull final LayoutInflater inflater) {
    // Both overloads share the name inflate; this one is the no-parent case, with a null parent
    // and no attaching, which leaves the root without parent-derived layout params.
    return GalleryMediaSelectedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMediaSelectedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root that bind expects; the
    // parent only supplies layout params.
    final View root = inflater.inflate(R.layout.adapter_gallery_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return GalleryMediaSelectedBinding.bind(root);
  }

  @NonNull
  public static GalleryMediaSelectedBinding bind(@NonNull final View rootView) {
    // id tracks the lookup in progress so the exception can name it. For example, with imgPhoto
    // absent, bgIndex through icUnselect have been found and the message ends in id/img_photo.
    int id;
    missingId:
    {
      id = R.id.bg_index;
      final ShapeableImageView bgIndex = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.bg_index);
      if (bgIndex == null) {
        break missingId;
      }

      id = R.id.btn_unselect;
      final RelativeLayout btnUnselect = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_unselect);
      if (btnUnselect == null) {
        break missingId;
      }

      id = R.id.group_video_time_index;
      final Group groupVideoTimeIndex = (Group) ViewBindings.findChildViewById(rootView, R.id.group_video_time_index);
      if (groupVideoTimeIndex == null) {
        break missingId;
      }

      id = R.id.ic_unselect;
      final BImageView icUnselect = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_unselect);
      if (icUnselect == null) {
        break missingId;
      }

      id = R.id.img_photo;
      final BImageFilterView imgPhoto = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.img_photo);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.layout_video_time;
      final LinearLayout layoutVideoTime = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_video_time);
      if (layoutVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      final TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_index;
      final TextView tvIndex = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_index);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.view_selected;
      final View viewSelected = ViewBindings.findChildViewById(rootView, R.id.view_selected);
      if (viewSelected == null) {
        break missingId;
      }

      // Reached only if all nine lookups returned non-null. The root cast is the last check, and a
      // wrong root type throws ClassCastException rather than the missing-view error.
      return new GalleryMediaSelectedBinding((ConstraintLayout) rootView, bgIndex, btnUnselect,
          groupVideoTimeIndex, icUnselect, imgPhoto, layoutVideoTime, tvDuration, tvIndex,
          viewSelected);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
