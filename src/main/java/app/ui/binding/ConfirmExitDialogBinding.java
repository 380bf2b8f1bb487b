/*
 * Holds typed references to the exit-confirmation dialog layout's root and its five children: two
 * clickable containers and three text views. inflate builds the tree from
 * R.layout.dialog_fragment_confirm_exit_black and hands it to bind, which looks each child up by
 * id and constructs the instance. bind can also be called directly on a tree inflated elsewhere.
 * No listeners or text are set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ConfirmExitDialogBinding implements ViewBinding {
  @NonNull public final ConstraintLayout constraintRoot;

  @NonNull public final RelativeLayout cancelButton;

  @NonNull public final RelativeLayout exitButton;

  @NonNull public final TextView acceptText;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView titleText;

  /**
   * Keeps the references as given; bind supplies only non-null views.
   */
  public ConfirmExitDialogBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout exitButton,
      @NonNull TextView acceptText, @NonNull TextView cancelText, @NonNull TextView titleText) {
    this.constraintRoot = constraintRoot;
    this.cancelButton = cancelButton;
    this.exitButton = exitButton;
    this.acceptText = acceptText;
    this.cancelText = cancelText;
    this.titleText = titleText;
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
  public static ConfirmExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so layout params match parent; attaching, if
    // requested, follows and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_exit_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmExitDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run btn_cancel, btn_exit, tv_accept, tv_cancel, tv_title; the first null breaks out
    // with id still holding that id, so the exception names it.
    missingId: {
      id = R.id.btn_cancel;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      RelativeLayout exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the dialog root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown instead of the missing-view message.
      return new ConfirmExitDialogBinding((ConstraintLayout) rootView, cancelButton, exitButton,
          acceptText, cancelText, titleText);
    }
    // getResourceName resolves id against rootView's resources to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
