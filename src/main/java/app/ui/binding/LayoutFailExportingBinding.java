/*
 * Wraps the layout_fail_exporting_video layout, giving final typed access to its ConstraintLayout
 * root, a back-to-edit text view, an image view and a content text view. The inflate overloads
 * create the tree and defer to bind, which finds each child by id and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class LayoutFailExportingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBackToEdit;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView tvContent;

  public LayoutFailExportingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBackToEdit, @NonNull AppCompatImageView imageView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnBackToEdit = btnBackToEdit;
    this.imageView = imageView;
    this.tvContent = tvContent;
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
  public static LayoutFailExportingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFailExportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached, so bind receives the
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_fail_exporting_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFailExportingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back_to_edit;
      TextView btnBackToEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBackToEdit == null) {
        break missingId;
      }

      // The image view is looked up under the id named image.
      id = com.music.slideshow.videoeditor.videomaker.R.id.image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutFailExportingBinding((ConstraintLayout) rootView, btnBackToEdit, imageView,
          tvContent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, for example one ending in id/tv_content when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
