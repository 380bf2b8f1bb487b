/*
 * Binds the dialog_rate_v2 layout: two button TextViews, an image view, and title and content
 * text, under a ConstraintLayout root. inflate delegates to inflateWithParent, which inflates
 * detached, attaches to the parent only when asked, and passes the root to bind. bind resolves the
 * five children in order. It either constructs the binding or throws a NullPointerException naming
 * the first missing resource.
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

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRateV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatImageView iconEmotion;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogRateV2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull AppCompatImageView iconEmotion,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.iconEmotion = iconEmotion;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view as getRoot, typed as ConstraintLayout, while getRoot keeps the View type
   * the ViewBinding interface declares.
   */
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
  public static DialogRateV2Binding inflate(@NonNull final LayoutInflater inflater) {
    return DialogRateV2Binding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DialogRateV2Binding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_rate_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogRateV2Binding.bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflateWithParent. The view must hold
   * all five IDs among its descendants and must itself be a ConstraintLayout.
   */
  @NonNull
  public static DialogRateV2Binding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.btn_cancel;
      final TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      final TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.icon_emotion;
      final AppCompatImageView iconEmotion = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_emotion);
      if (iconEmotion == null) {
        break missingId;
      }

      id = R.id.tv_content;
      final TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type gives a
      // ClassCastException rather than the missing-ID error.
      return new DialogRateV2Binding((ConstraintLayout) rootView, btnCancel, btnOk, iconEmotion,
          tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // for example, a missing icon gives a name ending in id/icon_emotion.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
