/*
 * Keeps typed references to the root and fourteen child views of fragment_compress_video, among
 * them an ExpandableSurfaceView, a seek bar, a ProgressBar and two TextViews. Both inflate methods
 * inflate that layout and then call bind. bind looks the children up by id in a fixed order and
 * builds the holder only when every one is present. Otherwise it throws, naming the first missing
 * id. The fields are final and set once, so each newly inflated layout needs its own holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.soltara.gl.player.surface.ExpandableSurfaceView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class CompressVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Here btn_apply is an AppCompatImageView, while the change-music control binds the same id as a
   * RelativeLayout. Each binding's field types follow its own layout, not the id.
   */
  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final BImageView btnClose;

  @NonNull
  public final ProgressBar bufferProgress;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final RelativeLayout layoutTimeSeekBar;

  @NonNull
  public final RelativeLayout loadingNextScene;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * The holder only stores this reference. Any surface setup or sizing is left to whoever uses the
   * binding.
   */
  @NonNull
  public final ExpandableSurfaceView surfaceView;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  /**
   * Declared as a plain View, so bind accepts any view type under view_seeking. Callers get only
   * the View methods unless they cast.
   */
  @NonNull
  public final View viewSeeking;

  /**
   * Several parameters share a type: three RelativeLayouts, two TextViews, two AppCompatImageViews
   * and two ConstraintLayouts. Swapping two of them still compiles but puts views in the wrong
   * fields, so the order must match the call in bind.
   */
  public CompressVideoBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView btnApply,
      @NonNull BImageView btnClose, @NonNull ProgressBar bufferProgress,
      @NonNull AppCompatImageView ivPlayPause, @NonNull ConstraintLayout layoutControl,
      @NonNull FrameLayout layoutLoading, @NonNull RelativeLayout layoutTimeSeekBar,
      @NonNull RelativeLayout loadingNextScene, @NonNull AppCompatSeekBar seekBarProgress,
      @NonNull RelativeLayout surfaceContainer, @NonNull ExpandableSurfaceView surfaceView,
      @NonNull TextView tvCurrent, @NonNull TextView tvTotal, @NonNull View viewSeeking) {
    this.root = root;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.bufferProgress = bufferProgress;
    this.ivPlayPause = ivPlayPause;
    this.layoutControl = layoutControl;
    this.layoutLoading = layoutLoading;
    this.layoutTimeSeekBar = layoutTimeSeekBar;
    this.loadingNextScene = loadingNextScene;
    this.seekBarProgress = seekBarProgress;
    this.surfaceContainer = surfaceContainer;
    this.surfaceView = surfaceView;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
    this.viewSeeking = viewSeeking;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Returns root with its concrete type. getRoot returns the same object widened to View, as the
   * ViewBinding interface requires.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static CompressVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on it.
   */
  @NonNull
  public static CompressVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // suited to parent without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_compress_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompressVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path below. Leaving the block without
    // a break is impossible, because it ends in a return.
    missingId: {
      id = R.id.btn_apply;
      AppCompatImageView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_close;
      BImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.bufferProgress;
      ProgressBar bufferProgress = ViewBindings.findChildViewById(rootView, id);
      if (bufferProgress == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_time_seek_bar;
      RelativeLayout layoutTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.loading_next_scene;
      RelativeLayout loadingNextScene = ViewBindings.findChildViewById(rootView, id);
      if (loadingNextScene == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.surface_view;
      ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.view_seeking;
      View viewSeeking = ViewBindings.findChildViewById(rootView, id);
      if (viewSeeking == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups found a view. The cast still assumes
      // the layout's root is a ConstraintLayout.
      return new CompressVideoBinding((ConstraintLayout) rootView, btnApply, btnClose,
          bufferProgress, ivPlayPause, layoutControl, layoutLoading, layoutTimeSeekBar,
          loadingNextScene, seekBarProgress, surfaceContainer, surfaceView, tvCurrent, tvTotal,
          viewSeeking);
    }
    // Only the first missing id is reported. For example, if btn_close and tv_total are both
    // absent, the lookups stop at btn_close, and the message names btn_close alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
