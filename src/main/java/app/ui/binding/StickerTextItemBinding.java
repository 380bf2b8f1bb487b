/*
 * Binds an item layout with an ImageView, a TextView and a plain selection View under a
 * RelativeLayout root. inflate builds the layout and hands the root to bind. bind resolves
 * view_image, view_selected and view_text in that order. It returns a holder only when all three
 * exist, and otherwise throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class StickerTextItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView textView;

  /**
   * Stores the references unchecked; bind is the path that guarantees each one was found.
   */
  public StickerTextItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull View selectedView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectedView = selectedView;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a non-null parent only supplies LayoutParams and attachment stays
    // under the caller's control.
    View root = inflater.inflate(R.layout.adapter_sticker_text, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerTextItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.view_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view_selected;
      // Typed as plain View, so any view with this ID is accepted without a cast failure.
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.view_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new StickerTextItemBinding((RelativeLayout) rootView, imageView, selectedView,
          textView);
    }
    // getResourceName yields the package:id/entry form that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
