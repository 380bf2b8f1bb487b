/*
 * Wraps the views of the fragment_ev_color_child_text layout in final, typed fields under a
 * ConstraintLayout root: a list, a seek bar, a text view, an image view and a relative layout.
 * inflate builds the tree and passes it to bind, which looks up five required children by id in
 * order and hands them to the constructor. A missing one ends construction with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvColorChildTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imgOpacity;

  @NonNull
  public final RelativeLayout layoutOpacity;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvOpacity;

  /**
   * Stores its arguments unchecked; bind is what ensures each was found under the root.
   */
  public EvColorChildTextBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imgOpacity, @NonNull RelativeLayout layoutOpacity,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull TextView tvOpacity) {
    this.root = root;
    this.imgOpacity = imgOpacity;
    this.layoutOpacity = layoutOpacity;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvOpacity = tvOpacity;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EvColorChildTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvColorChildTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind; the addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ev_color_child_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvColorChildTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming the failure; if recycler_view is absent,
    // img_opacity and layout_opacity have already passed, and seek_bar and tv_opacity are never
    // checked.
    missingId: {
      id = R.id.img_opacity;
      AppCompatImageView imgOpacity = ViewBindings.findChildViewById(rootView, id);
      if (imgOpacity == null) {
        break missingId;
      }

      id = R.id.layout_opacity;
      RelativeLayout layoutOpacity = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpacity == null) {
        break missingId;
      }

      // The fully qualified R here and in the next lookup is the same class as the imported R.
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

      // The cast requires a ConstraintLayout root.
      return new EvColorChildTextBinding((ConstraintLayout) rootView, imgOpacity, layoutOpacity,
          recyclerView, seekBar, tvOpacity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
