/*
 * Binds the fragment_ev_input_text_sticker layout to typed fields under a LinearLayout root. The
 * fields hold two image views, an AppCompatEditText, a nested LinearLayout and a counter TextView.
 * inflate builds the tree and hands it to bind, which finds the five children in order and throws
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvInputTextStickerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings in this
   * package, because bind casts the root to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView textCounter;

  public EvInputTextStickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnCancel,
      @NonNull AppCompatEditText editText, @NonNull LinearLayout layoutBottom,
      @NonNull TextView textCounter) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.editText = editText;
    this.layoutBottom = layoutBottom;
    this.textCounter = textCounter;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so no cast is needed.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvInputTextStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvInputTextStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The addView call below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_ev_input_text_sticker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static EvInputTextStickerBinding bind(@NonNull View rootView) {
    int id;
    // If edit_text is absent, id is left at R.id.edit_text, so layout_bottom and text_counter are
    // skipped and the message names edit_text.
    missingId: {
      id = R.id.btn_apply;
      AppCompatImageView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Inflating a layout with any other
      // root type would throw ClassCastException here.
      return new EvInputTextStickerBinding((LinearLayout) rootView, btnApply, btnCancel, editText,
          layoutBottom, textCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
