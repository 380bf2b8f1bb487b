/*
 * Binds one gallery video item layout to typed fields: a ConstraintLayout root holding a preview
 * image, count, duration and extension texts, and a selected overlay. The inflate overloads
 * inflate the layout detached and add it to the parent only if asked. They then call bind, which
 * looks up the five children in a fixed order. bind builds the binding only when all five are
 * found; otherwise it throws NullPointerException naming the first missing id.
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

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class GalleryVideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BImageView previewImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView extensionText;

  /**
   * A RelativeLayout under view_selected; it is held like the other fields, and showing or hiding
   * it is left to callers.
   */
  @NonNull
  public final RelativeLayout selectedOverlay;

  public GalleryVideoItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BImageView previewImage, @NonNull TextView countText,
      @NonNull TextView durationText, @NonNull TextView extensionText,
      @NonNull RelativeLayout selectedOverlay) {
    this.rootLayout = rootLayout;
    this.previewImage = previewImage;
    this.countText = countText;
    this.durationText = durationText;
    this.extensionText = extensionText;
    this.selectedOverlay = selectedOverlay;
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
  public static GalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent passed and false, the parent's layout params are applied to the item root
    // while adding it stays optional. This suits lists whose container adds the view itself.
    View root = inflater.inflate(R.layout.adapter_gallery_video, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Order matters for the error: if iv_preview and tv_duration are both missing, the message
      // names iv_preview.
      id = R.id.iv_preview;
      BImageView previewImage = (BImageView)ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      // The cast assumes a TextView under tv_count; another view class throws ClassCastException
      // instead of the missing-view error.
      TextView countText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView durationText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      TextView extensionText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (extensionText == null) {
        break missingId;
      }

      id = R.id.view_selected;
      RelativeLayout selectedOverlay = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      // The item root must be a ConstraintLayout for this cast to succeed.
      return new GalleryVideoItemBinding((ConstraintLayout) rootView, previewImage, countText,
          durationText, extensionText, selectedOverlay);
    }
    // Only reached by a break, so id is the failed lookup, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
