/*
 * Binds the adapter_gallery_album layout. inflate builds the tree, and bind looks up four children
 * by ID in order and passes them, with the LinearLayout root, to the constructor. The first ID not
 * found stops binding with a NullPointerException naming it, and the final fields stay fixed for
 * the binding's lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class GalleryAlbumBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BImageView ivThumb;

  @NonNull
  public final RelativeLayout layoutNormal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  public GalleryAlbumBinding2(@NonNull LinearLayout rootView, @NonNull BImageView ivThumb,
      @NonNull RelativeLayout layoutNormal, @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.layoutNormal = layoutNormal;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the root is added at most once. When attachToParent is
   * true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static GalleryAlbumBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_gallery_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since the last step casts it. That cast runs only after all
   * four lookups succeed. If both tv_name and tv_number were missing, only tv_name would be
   * reported.
   */
  @NonNull
  public static GalleryAlbumBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_thumb;
      // A view of a class other than BImageView under iv_thumb fails with ClassCastException at
      // this assignment, because the generic finder's result is cast to the declared type.
      BImageView ivThumb = ViewBindings.findChildViewById(rootView, R.id.iv_thumb);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layoutNormal;
      RelativeLayout layoutNormal = ViewBindings.findChildViewById(rootView, R.id.layoutNormal);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      return new GalleryAlbumBinding2((LinearLayout) rootView, ivThumb, layoutNormal, tvName,
          tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
