/*
 * Binds the background color panel layout: a ConstraintLayout root holding an opacity row of
 * image, container, seek bar and label, plus a RecyclerView. Both inflate overloads inflate
 * R.layout.fragment_ev_color_child_background and pass the result to bind, which resolves the five
 * children by id and constructs the instance. Nothing here links the seek bar to the label or
 * fills the list; callers do that through the public fields.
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

public final class EvColorBackgroundBinding implements ViewBinding {
  @NonNull public final ConstraintLayout constraintRoot;

  @NonNull public final AppCompatImageView opacityImage;

  @NonNull public final RelativeLayout opacityLayout;

  /**
   * Bound from the plain recycler_view id; no adapter or layout manager is set here.
   */
  @NonNull public final RecyclerView recyclerView;

  /**
   * Bound from the generic seek_bar id; its range, progress and listener are left to the layout or
   * the caller.
   */
  @NonNull public final SeekBar opacitySeekBar;

  @NonNull public final TextView opacityText;

  public EvColorBackgroundBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull AppCompatImageView opacityImage, @NonNull RelativeLayout opacityLayout,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar opacitySeekBar,
      @NonNull TextView opacityText) {
    this.constraintRoot = constraintRoot;
    this.opacityImage = opacityImage;
    this.opacityLayout = opacityLayout;
    this.recyclerView = recyclerView;
    this.opacitySeekBar = opacitySeekBar;
    this.opacityText = opacityText;
  }

  @NonNull
  public ConstraintLayout getConstraintRoot() {
    return constraintRoot;
  }
  @Override
  @NonNull
  public View getRoot() {
    return constraintRoot;
  }

  @NonNull
  public static EvColorBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvColorBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so parent only supplies layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ev_color_child_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvColorBackgroundBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The first lookup to return null breaks out with id naming that view, skipping construction
    // and reaching the throw.
    missingId: {
      id = R.id.img_opacity;
      AppCompatImageView opacityImage = ViewBindings.findChildViewById(rootView, id);
      if (opacityImage == null) {
        break missingId;
      }

      id = R.id.layout_opacity;
      RelativeLayout opacityLayout = ViewBindings.findChildViewById(rootView, id);
      if (opacityLayout == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one, so this id resolves exactly
      // like the others.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.seek_bar;
      SeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.tv_opacity;
      TextView opacityText = ViewBindings.findChildViewById(rootView, id);
      if (opacityText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new EvColorBackgroundBinding((ConstraintLayout) rootView, opacityImage, opacityLayout,
          recyclerView, opacitySeekBar, opacityText);
    }
    // Resolves the failing id to its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
