/*
 * Wraps the adapter_ev_background layout in typed view references. inflate builds the view tree
 * and passes it to bind, which looks up the three required children by id and stores them, with
 * the ConstraintLayout root, in final fields. bind can also be called on its own with a view that
 * was inflated elsewhere. An instance exists only when every lookup succeeded, so code holding one
 * can use each field without checking for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterEvBackgroundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ShapeableImageView viewSelected;

  public AdapterEvBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ShapeableImageView ivBackground, @NonNull ShapeableImageView viewSelected) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBackground = ivBackground;
    this.viewSelected = viewSelected;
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
  public static AdapterEvBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to read layout params against, so the root's
    // layout_* attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEvBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the attach
    // happens in the addView below. Passing attachToParent as true with a null parent fails at
    // that addView call.
    View root = inflater.inflate(R.layout.adapter_ev_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEvBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ShapeableImageView ivBackground = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.iv_background);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.view_selected;
      ShapeableImageView viewSelected = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.view_selected);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout throws ClassCastException
      // even after all three children were found.
      return new AdapterEvBackgroundBinding((ConstraintLayout) rootView, bottomView, ivBackground,
          viewSelected);
    }
    // This is reached only through a break, and id then holds the first lookup that failed. For
    // example, if bottomView exists but iv_background does not, the message names iv_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
