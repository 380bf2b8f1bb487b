/*
 * Wraps the sticker item layout: inflate builds adapter_sticker, and bind checks for its one
 * required child, iv_thumb, before pairing it with the root cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterStickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BImageView thumbnailImage;

  public AdapterStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull BImageView thumbnailImage) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If iv_thumb is not found, the break skips the return and a NullPointerException naming that
   * ID's resource is thrown. A root of another class fails the RelativeLayout cast instead.
   */
  @NonNull
  public static AdapterStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_thumb;
      BImageView ivThumb = ViewBindings.findChildViewById(rootView, R.id.iv_thumb);
      if (ivThumb == null) {
        break missingId;
      }

      return new AdapterStickerBinding((RelativeLayout) rootView, ivThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdapterStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the view is added manually below, so callers
    // must pass a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
