/*
 * Binds the ringtone dialog layout to typed fields: a ConstraintLayout root with allow and deny
 * text buttons, a content text, a divider view and a title text. Both inflate overloads inflate
 * the layout detached, add it to the parent on request and then call bind. bind looks up the five
 * children in a fixed order and builds the binding. If a child is absent, it throws
 * NullPointerException naming the first missing id.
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

import com.music.slideshow.videoeditor.videomaker.R;

public final class RingtoneDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView allowButton;

  @NonNull
  public final TextView denyButton;

  @NonNull
  public final TextView contentText;

  /**
   * Held as a plain View, so whatever view class sits under layout_horizontal_line is accepted.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView titleText;

  public RingtoneDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView allowButton, @NonNull TextView denyButton, @NonNull TextView contentText,
      @NonNull View horizontalLine, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.allowButton = allowButton;
    this.denyButton = denyButton;
    this.contentText = contentText;
    this.horizontalLine = horizontalLine;
    this.titleText = titleText;
  }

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
  public static RingtoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingtoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the dialog's own root for bind; a non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.dialog_ringtone_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingtoneDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // With btn_allow present and btn_deny and title both missing, the message names btn_deny,
      // because lookups stop at the first failure.
      id = R.id.btn_allow;
      TextView allowButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.btn_deny;
      TextView denyButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so content and title
      // resolve from the same ids as the other lookups.
      id = com.music.slideshow.videoeditor.videomaker.R.id.content;
      TextView contentText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.layout_horizontal_line;
      // No cast is applied, so only presence is checked for the divider.
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.title;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The dialog root must itself be a ConstraintLayout or the cast throws ClassCastException.
      return new RingtoneDialogBinding((ConstraintLayout) rootView, allowButton, denyButton,
          contentText, horizontalLine, titleText);
    }
    // id still holds the lookup that broke out, and getResourceName gives its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
