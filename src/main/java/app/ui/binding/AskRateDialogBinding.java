/*
 * Binds the rate-request dialog layout to typed fields: a ConstraintLayout root, cancel and OK
 * text buttons, an emotion icon and a content text. Either inflate overload inflates the layout
 * without attaching it and adds it to the parent only when asked. The root is then passed to bind,
 * which finds each child by id in a fixed order. It either builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class AskRateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final AppCompatImageView emotionIcon;

  @NonNull
  public final TextView contentText;

  public AskRateDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView cancelButton,
      @NonNull TextView okButton, @NonNull AppCompatImageView emotionIcon,
      @NonNull TextView contentText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.emotionIcon = emotionIcon;
    this.contentText = contentText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRootLayout, typed as View to meet the ViewBinding contract.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AskRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means the layout's own root is returned rather than parent, so bind
    // receives the ConstraintLayout; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_ask_rate_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskRateDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView cancelButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView okButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.icon_emotion;
      AppCompatImageView emotionIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root class throws
      // ClassCastException even when all four children are found.
      return new AskRateDialogBinding((ConstraintLayout) rootView, cancelButton, okButton,
          emotionIcon, contentText);
    }
    // Reached only through a break, so id is the lookup that failed. For example, with btn_cancel
    // found and btn_ok absent, the message ends with btn_ok's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
