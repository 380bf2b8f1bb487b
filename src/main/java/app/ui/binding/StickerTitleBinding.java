/*
 * Binds the small layout R.layout.adapter_sticker_title, whose RelativeLayout root holds one
 * TextView; inflate builds the tree and bind looks up the text view by id and wraps both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class StickerTitleBinding implements ViewBinding {
  /**
   * Same object that getRoot and getRootLayout return.
   */
  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final TextView titleText;

  public StickerTitleBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StickerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment happens below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_sticker_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerTitleBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // With a single required view, the only missing-view message this can produce names tv_title.
    missingId: {
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, not a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new StickerTitleBinding((RelativeLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
