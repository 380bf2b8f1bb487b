/*
 * Binds the art_category_item layout to typed fields. inflate builds the views and hands them to
 * bind, which finds btn_none and tv_name below the root and stores them with the root. bind throws
 * if either view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ArtCategoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BImageFilterView btnNone;

  @NonNull
  public final TextView tvName;

  public ArtCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BImageFilterView btnNone, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnNone = btnNone;
    this.tvName = tvName;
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
  public static ArtCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens in the addView call, which needs
    // a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.art_category_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ArtCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it holds the one that failed. With btn_none
    // missing, tv_name is never searched and the message names btn_none.
    missingId: {
      id = R.id.btn_none;
      BImageFilterView btnNone = ViewBindings.findChildViewById(rootView, id);
      if (btnNone == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ArtCategoryItemBinding((ConstraintLayout) rootView, btnNone, tvName);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // a readable resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
