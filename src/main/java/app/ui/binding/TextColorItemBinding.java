/*
 * Binds a color swatch item with two ImageFilterViews and two plain Views under a RelativeLayout
 * root. inflate builds the layout and hands the root to bind. bind resolves item_color,
 * layout_none, view_border and view_selected in that order. It returns a holder only if all four
 * exist, and otherwise throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class TextColorItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView colorItemView;

  @NonNull
  public final ImageFilterView noneItemView;

  @NonNull
  public final View borderView;

  @NonNull
  public final View selectedView;

  /**
   * Stores the four child references and the root unchecked; only bind guarantees they were found.
   */
  public TextColorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView colorItemView, @NonNull ImageFilterView noneItemView,
      @NonNull View borderView, @NonNull View selectedView) {
    this.rootView = rootView;
    this.colorItemView = colorItemView;
    this.noneItemView = noneItemView;
    this.borderView = borderView;
    this.selectedView = selectedView;
  }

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
  public static TextColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a non-null parent contributes only LayoutParams and the explicit
    // addView decides attachment.
    View root = inflater.inflate(R.layout.text_color_item, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextColorItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Because id is overwritten before every lookup, a break leaves it on the first view not
    // found; e.g. a missing view_border is reported even if view_selected is also missing.
    missingId: {
      id = R.id.item_color;
      ImageFilterView colorItemView = ViewBindings.findChildViewById(rootView, id);
      if (colorItemView == null) {
        break missingId;
      }

      id = R.id.layout_none;
      // colorItemView and noneItemView share a type, so only the ID keeps them apart; swapping IDs
      // in the layout would not be caught here.
      ImageFilterView noneItemView = ViewBindings.findChildViewById(rootView, id);
      if (noneItemView == null) {
        break missingId;
      }

      id = R.id.view_border;
      // Both plain-View lookups accept any view type, so only absence can fail them.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new TextColorItemBinding((RelativeLayout) rootView, colorItemView, noneItemView,
          borderView, selectedView);
    }
    // The missing ID is reported by its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
