/*
 * Binds the crop-size item layout and exposes its icon, ratio preview container and ratio label as
 * typed fields. Both inflate overloads end in bind, which looks up the three children in order and
 * throws a NullPointerException naming the first id it cannot find, so a binding it returns has
 * all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class CropSizeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout previewRatio;

  @NonNull
  public final TextView ratioName;

  public CropSizeItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout previewRatio, @NonNull TextView ratioName) {
    this.rootView = rootView;
    this.icon = icon;
    this.previewRatio = previewRatio;
    this.ratioName = ratioName;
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
  public static CropSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and attaching is done below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.adapter_ev_crop_size_2,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSizeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R here is the imported class, while the next two ids are written fully qualified; both
      // name the same generated class.
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.preview_ratio;
      ConstraintLayout previewRatio = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewRatio == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.ratio_name;
      TextView ratioName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratioName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must itself be a ConstraintLayout
      // or the cast throws.
      return new CropSizeItemBinding((ConstraintLayout) rootView, icon, previewRatio, ratioName);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null, for
    // example R.id.ratio_name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
