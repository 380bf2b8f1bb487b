/*
 * Binds one gallery image cell: a ConstraintLayout root with a BImageView under img_photo, a
 * TextView under tv_count and a RelativeLayout under view_selected. The inflate call never
 * attaches the view itself; the three-argument overload may then add the root to the given parent,
 * and both paths finish in bind. bind checks the three ids in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class GalleryImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BImageView imgPhoto;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RelativeLayout viewSelected;

  public GalleryImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BImageView imgPhoto, @NonNull TextView tvCount, @NonNull RelativeLayout viewSelected
  ) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.tvCount = tvCount;
    this.viewSelected = viewSelected;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false lets a given parent supply layout params for the cell, while the
    // returned view stays the cell root that bind expects.
    View root = inflater.inflate(R.layout.adapter_gallery_image, parent, false);
    // If attachToParent is true and parent is null, this call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, if tv_count and view_selected are both absent, id ends as tv_count, because
      // the block breaks at the first failed check.
      id = R.id.img_photo;
      BImageView imgPhoto = (BImageView) ViewBindings.findChildViewById(rootView, R.id.img_photo);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_selected;
      RelativeLayout viewSelected = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_selected);
      if (viewSelected == null) {
        break missingId;
      }

      return new GalleryImageItemBinding((ConstraintLayout) rootView, imgPhoto, tvCount, viewSelected
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
