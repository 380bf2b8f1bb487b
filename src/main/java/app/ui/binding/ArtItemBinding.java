/*
 * Wraps the art_item layout so its ConstraintLayout root and three child views can be reached as
 * final typed fields. Both inflate overloads build the view tree and pass it to bind, which looks
 * up each required child by id and throws if one is absent. bind also works on a view already
 * inflated from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.shapeofview.RoundRectView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ArtItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundRectView btnThumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final View selectedView;

  public ArtItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectView btnThumb,
      @NonNull ImageView thumbImage, @NonNull View selectedView) {
    this.rootView = rootView;
    this.btnThumb = btnThumb;
    this.thumbImage = thumbImage;
    this.selectedView = selectedView;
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
  public static ArtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching separately keeps
    // the return value the layout root rather than the parent, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.art_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming that view. For example, if
    // img_thumb is absent after btn_thumb was found, the message names img_thumb.
    missingId: {
      id = R.id.btn_thumb;
      RoundRectView btnThumb = (RoundRectView) ViewBindings.findChildViewById(rootView, id);
      if (btnThumb == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ArtItemBinding((ConstraintLayout) rootView, btnThumb, thumbImage, selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
