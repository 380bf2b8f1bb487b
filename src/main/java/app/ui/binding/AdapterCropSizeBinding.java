/*
 * Wraps the views of the adapter_crop_size layout in final, typed fields so an adapter item can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass it
 * to bind, which finds five required children by id and hands them, with the root, to the
 * constructor. bind also accepts a tree inflated elsewhere. A missing child ends construction with
 * a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterCropSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View corIcon;

  @NonNull
  public final BImageView icRatioInstagram2;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ConstraintLayout layoutBackgroundRatioItem;

  @NonNull
  public final TextView tvRatioName;

  public AdapterCropSizeBinding(@NonNull ConstraintLayout root, @NonNull View corIcon,
      @NonNull BImageView icRatioInstagram2, @NonNull ImageView iconVip,
      @NonNull ConstraintLayout layoutBackgroundRatioItem, @NonNull TextView tvRatioName) {
    this.root = root;
    this.corIcon = corIcon;
    this.icRatioInstagram2 = icRatioInstagram2;
    this.iconVip = iconVip;
    this.layoutBackgroundRatioItem = layoutBackgroundRatioItem;
    this.tvRatioName = tvRatioName;
  }

  /**
   * Returns the same object as getRoot, only typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AdapterCropSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCropSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view separately keeps the returned root
    // as the layout's own root, which bind needs; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.adapter_crop_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCropSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the constructor call, leaving id set to the id
    // that failed; since lookups run top to bottom, a tree with cor_icon but no icon_vip reports
    // icon_vip and never checks the two lookups after it.
    missingId: {
      id = R.id.cor_icon;
      View corIcon = ViewBindings.findChildViewById(rootView, id);
      if (corIcon == null) {
        break missingId;
      }

      id = R.id.ic_ratio_instagram_2;
      BImageView icRatioInstagram2 = ViewBindings.findChildViewById(rootView, id);
      if (icRatioInstagram2 == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.layout_background_ratio_item;
      ConstraintLayout layoutBackgroundRatioItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundRatioItem == null) {
        break missingId;
      }

      id = R.id.tv_ratio_name;
      TextView tvRatioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AdapterCropSizeBinding((ConstraintLayout) rootView, corIcon, icRatioInstagram2,
          iconVip, layoutBackgroundRatioItem, tvRatioName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
