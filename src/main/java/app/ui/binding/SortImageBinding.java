/*
 * Binds the fragment_sort_image layout to typed fields under a ConstraintLayout root: two
 * RelativeLayout buttons, two BImageView icons, a top RelativeLayout and a RecyclerView. inflate
 * builds the tree and passes it to bind, which resolves the six child IDs in a fixed order. bind
 * either returns a complete binding or throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class SortImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnAccept;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final BImageView icCancel;

  @NonNull
  public final BImageView icOk;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Only the view is bound here; no adapter or layout manager is set on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public SortImageBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnAccept,
      @NonNull RelativeLayout btnCancel, @NonNull BImageView icCancel, @NonNull BImageView icOk,
      @NonNull RelativeLayout layoutTop, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.icCancel = icCancel;
    this.icOk = icOk;
    this.layoutTop = layoutTop;
    this.recyclerView = recyclerView;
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
  public static SortImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The addView call below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_sort_image, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SortImageBinding bind(@NonNull View rootView) {
    int id;
    // Suppose ic_ok is missing. The three earlier lookups have succeeded, id holds R.id.ic_ok, and
    // layout_top and recycler_view are never searched.
    missingId: {
      id = R.id.btn_accept;
      RelativeLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      BImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.ic_ok;
      BImageView icOk = ViewBindings.findChildViewById(rootView, id);
      if (icOk == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one, so this lookup behaves like
      // the others.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SortImageBinding((ConstraintLayout) rootView, btnAccept, btnCancel, icCancel,
          icOk, layoutTop, recyclerView);
    }
    // findChildViewById returns null both when the ID is absent and when the root is not a
    // ViewGroup, and both cases end here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
