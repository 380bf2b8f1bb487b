/*
 * Binds a small layout whose root is a ConstraintLayout holding a title text and a second
 * ConstraintLayout. Both inflate overloads delegate to bind, which returns an instance only when
 * both children are found and otherwise throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterStickerTitleV2Binding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so the layout's top element must have that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewSelected;

  public AdapterStickerTitleV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewSelected) {
    this.rootLayout = rootView;
    this.tvTitle = tvTitle;
    this.viewSelected = viewSelected;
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
  public static AdapterStickerTitleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStickerTitleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's LayoutParams; the check below decides whether to
    // attach it.
    View root = inflater.inflate(R.layout.adapter_sticker_title_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStickerTitleV2Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This child is looked up separately from the root. Even though it has the same class, it is
      // a different view found by its own id.
      id = R.id.view_selected;
      ConstraintLayout viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      return new AdapterStickerTitleV2Binding((ConstraintLayout) rootView, tvTitle, viewSelected);
    }
    // If tv_title is missing, view_selected is never checked, and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
