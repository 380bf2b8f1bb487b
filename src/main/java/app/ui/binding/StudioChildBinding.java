/*
 * Binds a layout with a RecyclerView and a LinearLayout holding a BImageView (noStudioLayout,
 * noStudioIcon), all under a ConstraintLayout root. inflate builds the layout and passes its root
 * to bind, which looks up the icon, then the LinearLayout, then the RecyclerView. bind returns a
 * holder only if all three are found. Otherwise it throws a NullPointerException naming the first
 * ID that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class StudioChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BImageView noStudioIcon;

  @NonNull
  public final LinearLayout noStudioLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps the references exactly as passed; nothing checks them outside bind.
   */
  public StudioChildBinding(@NonNull ConstraintLayout rootView, @NonNull BImageView noStudioIcon,
      @NonNull LinearLayout noStudioLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noStudioIcon = noStudioIcon;
    this.noStudioLayout = noStudioLayout;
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
  public static StudioChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; a non-null parent only gives the root matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_child_layout_studio, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioChildBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Setting id before each lookup lets the code after the block report the exact view that was
    // missing.
    missingId: {
      id = R.id.ic_no_studio;
      // BImageView is cast at this assignment, so a different view type under this ID throws
      // ClassCastException.
      BImageView noStudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (noStudioIcon == null) {
        break missingId;
      }

      id = R.id.layout_no_studio;
      LinearLayout noStudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (noStudioLayout == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this reads the same
      // resource table.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws.
      return new StudioChildBinding((ConstraintLayout) rootView, noStudioIcon, noStudioLayout,
          recyclerView);
    }
    // The message names the missing view in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
