/*
 * Wraps the adapter_filter layout, exposing its RelativeLayout root and four child views as final
 * fields: filter image, name text, color view and selection view. Inflating builds the tree and
 * passes it to bind, which resolves each child by id in order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BImageFilterView filterImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View colorView;

  @NonNull
  public final View selectedView;

  public FilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BImageFilterView filterImage, @NonNull TextView tvName, @NonNull View colorView,
      @NonNull View selectedView) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.tvName = tvName;
    this.colorView = colorView;
    this.selectedView = selectedView;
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

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView instead of by the inflater so the returned view is the layout
    // root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order img_filter, tv_name, view_color, view_selected. The first null
    // breaks out here with id holding that view, so only one missing id is reported.
    missingId: {
      id = R.id.img_filter;
      BImageFilterView filterImage = (BImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_color;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FilterItemBinding((RelativeLayout) rootView, filterImage, tvName, colorView,
          selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
