/*
 * Binds an opacity-and-colour panel: a ConstraintLayout root holding an opacity icon, a container
 * around it, a list, a seek bar and an opacity label. inflate creates the view tree and passes its
 * root to bind. bind resolves the five children by id in declaration order and builds the instance
 * only if all are found. If one is missing, it throws a NullPointerException with that id's
 * resource name, and the remaining ids are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentColorChildBackgroundBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's top element to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgOpacity;

  @NonNull
  public final RelativeLayout layoutOpacity;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvOpacity;

  /**
   * Assigns references without null checks. The parameter order must match the order in which bind
   * passes its local variables.
   */
  public FragmentColorChildBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgOpacity, @NonNull RelativeLayout layoutOpacity,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull TextView tvOpacity) {
    this.rootLayout = rootView;
    this.imgOpacity = imgOpacity;
    this.layoutOpacity = layoutOpacity;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvOpacity = tvOpacity;
  }

  /**
   * Returns the root typed as ConstraintLayout, so constraint-specific members are available
   * without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentColorChildBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout_width and layout_height
    // attributes at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorChildBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens below, and only when attachToParent
    // is set.
    View root = inflater.inflate(R.layout.fragment_color_child_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorChildBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The order of the checks fixes which id is reported. If img_opacity and seek_bar are both
      // absent, the block exits at img_opacity and seek_bar is never looked up.
      id = R.id.img_opacity;
      ImageView imgOpacity = ViewBindings.findChildViewById(rootView, id);
      if (imgOpacity == null) {
        break missingId;
      }

      id = R.id.layout_opacity;
      RelativeLayout layoutOpacity = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpacity == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView tvOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null, so every argument is a found view.
      return new FragmentColorChildBackgroundBinding((ConstraintLayout) rootView, imgOpacity,
          layoutOpacity, recyclerView, seekBar, tvOpacity);
    }
    // getResourceName expands the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
