/*
 * Wraps the views of the fragment_color_child_shadow layout in final, typed fields: a list, three
 * seek bars, three text views, three image views, and the group and layouts around them. inflate
 * builds the tree and hands it to bind, which looks up thirteen required children in a fixed order
 * before calling the constructor, so a binding returned by bind holds a non-null reference in each
 * field. bind also accepts a tree inflated elsewhere, provided its root is a ConstraintLayout. The
 * first missing child ends construction with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.StartPointSeekBar;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ColorChildShadowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Group groupLayoutSeekbar;

  @NonNull
  public final ImageView iconX;

  @NonNull
  public final ImageView iconY;

  @NonNull
  public final ImageView imgRadius;

  @NonNull
  public final RelativeLayout layoutOpacity;

  @NonNull
  public final LinearLayout layoutXy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBarRadius;

  @NonNull
  public final StartPointSeekBar seekBarX;

  @NonNull
  public final StartPointSeekBar seekBarY;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvX;

  @NonNull
  public final TextView tvY;

  /**
   * Stores its arguments without checking them; bind is the path that guarantees each one was
   * found.
   */
  public ColorChildShadowBinding(@NonNull ConstraintLayout root,
      @NonNull Group groupLayoutSeekbar, @NonNull ImageView iconX, @NonNull ImageView iconY,
      @NonNull ImageView imgRadius, @NonNull RelativeLayout layoutOpacity,
      @NonNull LinearLayout layoutXy, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBarRadius, @NonNull StartPointSeekBar seekBarX,
      @NonNull StartPointSeekBar seekBarY, @NonNull TextView tvRadius, @NonNull TextView tvX,
      @NonNull TextView tvY) {
    this.root = root;
    this.groupLayoutSeekbar = groupLayoutSeekbar;
    this.iconX = iconX;
    this.iconY = iconY;
    this.imgRadius = imgRadius;
    this.layoutOpacity = layoutOpacity;
    this.layoutXy = layoutXy;
    this.recyclerView = recyclerView;
    this.seekBarRadius = seekBarRadius;
    this.seekBarX = seekBarX;
    this.seekBarY = seekBarY;
    this.tvRadius = tvRadius;
    this.tvX = tvX;
    this.tvY = tvY;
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
  public static ColorChildShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorChildShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout's root, not the parent; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_color_child_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorChildShadowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the failing id; as lookups run in this
    // order, a tree lacking both tv_x and tv_y reports only tv_x.
    missingId: {
      id = R.id.group_layout_seekbar;
      Group groupLayoutSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (groupLayoutSeekbar == null) {
        break missingId;
      }

      id = R.id.icon_x;
      ImageView iconX = ViewBindings.findChildViewById(rootView, id);
      if (iconX == null) {
        break missingId;
      }

      id = R.id.icon_y;
      ImageView iconY = ViewBindings.findChildViewById(rootView, id);
      if (iconY == null) {
        break missingId;
      }

      id = R.id.img_radius;
      ImageView imgRadius = ViewBindings.findChildViewById(rootView, id);
      if (imgRadius == null) {
        break missingId;
      }

      id = R.id.layout_opacity;
      RelativeLayout layoutOpacity = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpacity == null) {
        break missingId;
      }

      id = R.id.layout_xy;
      LinearLayout layoutXy = ViewBindings.findChildViewById(rootView, id);
      if (layoutXy == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported one, so the id resolves as the
      // others do.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar_radius;
      SeekBar seekBarRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRadius == null) {
        break missingId;
      }

      id = R.id.seek_bar_x;
      // findChildViewById is generic, so the cast to StartPointSeekBar happens at this assignment;
      // a view of another class under seek_bar_x throws ClassCastException here rather than
      // reaching the missing-id message.
      StartPointSeekBar seekBarX = ViewBindings.findChildViewById(rootView, id);
      if (seekBarX == null) {
        break missingId;
      }

      id = R.id.seek_bar_y;
      StartPointSeekBar seekBarY = ViewBindings.findChildViewById(rootView, id);
      if (seekBarY == null) {
        break missingId;
      }

      id = R.id.tv_radius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.tv_y;
      TextView tvY = ViewBindings.findChildViewById(rootView, id);
      if (tvY == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ColorChildShadowBinding((ConstraintLayout) rootView, groupLayoutSeekbar, iconX,
          iconY, imgRadius, layoutOpacity, layoutXy, recyclerView, seekBarRadius, seekBarX, seekBarY,
          tvRadius, tvX, tvY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
