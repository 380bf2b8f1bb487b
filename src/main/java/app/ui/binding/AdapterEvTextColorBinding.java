/*
 * Binds the adapter_ev_text_color layout to typed final fields. Either inflate overload builds the
 * view tree and passes it to bind. bind finds cover, iv_background and view_selected below the
 * root and throws if one is absent. An instance holds only these references.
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

public final class AdapterEvTextColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cover;

  @NonNull
  public final ImageFilterView ivBackground;

  @NonNull
  public final View viewSelected;

  public AdapterEvTextColorBinding(@NonNull ConstraintLayout rootView, @NonNull View cover,
      @NonNull ImageFilterView ivBackground, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivBackground = ivBackground;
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
  public static AdapterEvTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEvTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so parent only supplies layout params here.
    // Passing attachToParent true with a null parent fails at addView.
    View view = inflater.inflate(R.layout.adapter_ev_text_color, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterEvTextColorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the first missing view. For
    // example, if cover is found but iv_background is not, the message names iv_background and
    // view_selected is never looked up.
    missingId: {
      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageFilterView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AdapterEvTextColorBinding((ConstraintLayout) rootView, cover, ivBackground,
          viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
