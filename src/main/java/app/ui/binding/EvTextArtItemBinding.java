/*
 * Binds one list item made of a ConstraintLayout root, an ImageFilterView thumbnail and a View
 * used as a selection marker. The inflate overloads create the item and pass its root to bind,
 * which throws if either child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvTextArtItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageFilterView thumb;

  @NonNull
  public final View selectedView;

  public EvTextArtItemBinding(@NonNull ConstraintLayout layout, @NonNull ImageFilterView thumb,
                              @NonNull View selectedView) {
    this.layout = layout;
    this.thumb = thumb;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return layout;
  }

  @NonNull
  public static EvTextArtItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail is checked before the selection marker, so if both are missing the error
      // names iv_thumb.
      id = R.id.iv_thumb;
      ImageFilterView thumb = ViewBindings.findChildViewById(rootView, R.id.iv_thumb);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, R.id.view_selected);
      if (selectedView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new EvTextArtItemBinding((ConstraintLayout) rootView, thumb, selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EvTextArtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvTextArtItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the item root. When attachToParent is true, the caller must
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.adapter_ev_text_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
