/*
 * Binds the fragment_tab_adjust layout. inflate creates the tree, bind finds six children of a
 * LinearLayout root in a fixed order, and the constructor keeps them in final fields. The first
 * missing ID ends binding with a NullPointerException carrying its resource name, so the IDs after
 * it are never checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class TabAdjustBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnReset;

  @NonNull
  public final BImageView icRotateRight;

  @NonNull
  public final RelativeLayout layoutBot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * Assigns without checks. bind is the path that guarantees every argument was found in one tree
   * before this runs.
   */
  public TabAdjustBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnReset,
      @NonNull BImageView icRotateRight, @NonNull RelativeLayout layoutBot,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.icRotateRight = icRotateRight;
    this.layoutBot = layoutBot;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created detached and without layout parameters from any
   * container.
   */
  @NonNull
  public static TabAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater itself is told not to attach, so the root is added at most once.
   */
  @NonNull
  public static TabAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Each child is searched for among the views below it, and each
   * result is cast to the variable's type, so a wrong class under a matching ID gives
   * ClassCastException.
   */
  @NonNull
  public static TabAdjustBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reset;
      RelativeLayout btnReset = ViewBindings.findChildViewById(rootView, R.id.btn_reset);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.ic_rotate_right;
      BImageView icRotateRight = ViewBindings.findChildViewById(rootView, R.id.ic_rotate_right);
      if (icRotateRight == null) {
        break missingId;
      }

      id = R.id.layout_bot;
      RelativeLayout layoutBot = ViewBindings.findChildViewById(rootView, R.id.layout_bot);
      if (layoutBot == null) {
        break missingId;
      }

      // Written with the fully qualified R, which is the same class as the import, so the ID
      // matches the short form.
      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, R.id.tv_progress);
      if (tvProgress == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view error.
      return new TabAdjustBinding((LinearLayout) rootView, btnReset, icRotateRight, layoutBot,
          recyclerView, seekBar, tvProgress);
    }
    // For instance, if seek_bar were absent, id would hold the seek_bar ID here and tv_progress
    // would never be searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
