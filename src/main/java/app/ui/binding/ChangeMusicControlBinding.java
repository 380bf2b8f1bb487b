/*
 * Keeps typed references to the views of layout_control_change_music, so callers can reach them
 * without repeated lookups. Both inflate methods inflate that layout and then call bind. Callers
 * may also pass an already inflated view to bind directly. bind finds nine child views by id in a
 * fixed order. It either builds the holder from all of them or throws at the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ChangeMusicControlBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout, so a layout with any
   * other root type fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout btnApply;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final LinearLayout flMusic;

  @NonNull
  public final BImageView icCancel;

  @NonNull
  public final BImageView icOk;

  @NonNull
  public final RelativeLayout layoutTimeSeekBar;

  @NonNull
  public final AppCompatSeekBar seekBarProgress;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  /**
   * Stores the references exactly as given and checks nothing itself. The non-null annotations
   * therefore hold only for instances that bind creates.
   */
  public ChangeMusicControlBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout btnApply,
      @NonNull RelativeLayout btnClose, @NonNull LinearLayout flMusic, @NonNull BImageView icCancel,
      @NonNull BImageView icOk, @NonNull RelativeLayout layoutTimeSeekBar,
      @NonNull AppCompatSeekBar seekBarProgress, @NonNull TextView tvCurrent,
      @NonNull TextView tvTotal) {
    this.root = root;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.flMusic = flMusic;
    this.icCancel = icCancel;
    this.icOk = icOk;
    this.layoutTimeSeekBar = layoutTimeSeekBar;
    this.seekBarProgress = seekBarProgress;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes are not resolved against any
   * container, and the returned view stays detached until someone adds it.
   */
  @NonNull
  public static ChangeMusicControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeMusicControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view on its own. parent is used only to build matching layout
    // parameters, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.layout_control_change_music, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeMusicControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error code after it. The
    // block ends in a return, so control reaches that code only through a break.
    missingId: {
      id = R.id.btn_apply;
      RelativeLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fl_music;
      LinearLayout flMusic = ViewBindings.findChildViewById(rootView, id);
      if (flMusic == null) {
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

      id = R.id.layout_time_seek_bar;
      RelativeLayout layoutTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      AppCompatSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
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

      return new ChangeMusicControlBinding((ConstraintLayout) rootView, btnApply, btnClose, flMusic,
          icCancel, icOk, layoutTimeSeekBar, seekBarProgress, tvCurrent, tvTotal);
    }
    // id still holds the last id tried, which is the first one not found. For example, if ic_ok is
    // absent, the message ends in a name of the form package:id/ic_ok, and tv_total and the ids
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
