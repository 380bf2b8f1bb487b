/*
 * Binds the mix-speed dialog layout, exposing the speed seek bar, the dialog container, the root
 * and the title as typed fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind checks the required children in order and throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.degreeseekbar.SpeedDegreeSeekBar;
import com.music.slideshow.videoeditor.videomaker.R;

public final class MixSpeedDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpeedDegreeSeekBar degreeSeekBar;

  @NonNull
  public final ConstraintLayout layoutDialog;

  /**
   * Refers to the same view as rootView, because bind fills it from rootView rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  public MixSpeedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeedDegreeSeekBar degreeSeekBar, @NonNull ConstraintLayout layoutDialog,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.degreeSeekBar = degreeSeekBar;
    this.layoutDialog = layoutDialog;
    this.rootLayout = rootLayout;
    this.title = title;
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
  public static MixSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixSpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true it must be
    // non-null, since addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_fragment_mix_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixSpeedDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The seek bar is checked first, so if it and layout_dialog are both missing, the message
      // names degree_seek_bar.
      id = R.id.degree_seek_bar;
      SpeedDegreeSeekBar degreeSeekBar = (SpeedDegreeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (degreeSeekBar == null) {
        break missingId;
      }

      id = R.id.layout_dialog;
      ConstraintLayout layoutDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }

      // Taken from the root itself, with no lookup and no change to id, so this step can never
      // cause the missing-view exception; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.music.slideshow.videoeditor.videomaker.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MixSpeedDialogBinding((ConstraintLayout) rootView, degreeSeekBar, layoutDialog,
          rootLayout, title);
    }
    // Only the three looked-up ids can reach here, so the message names degree_seek_bar,
    // layout_dialog or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
