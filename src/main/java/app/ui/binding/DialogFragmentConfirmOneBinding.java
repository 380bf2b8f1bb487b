/*
 * Binds a layout with a ConstraintLayout root, a text button, an image, a divider view and a title
 * text. Callers inflate it or hand an existing root to bind. bind looks up the four children in
 * order and throws a NullPointerException naming the first one it cannot find. The constructor
 * stores references without checking them, so bind is the path that guarantees they are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFragmentConfirmOneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final BImageView ivImage;

  /**
   * Typed as plain View, so any view with this id passes the lookup whatever its class.
   */
  @NonNull
  public final View layoutHorizontalLine;

  @NonNull
  public final TextView title;

  public DialogFragmentConfirmOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull BImageView ivImage, @NonNull View layoutHorizontalLine,
      @NonNull TextView title) {
    this.rootLayout = rootView;
    this.btnOk = btnOk;
    this.ivImage = ivImage;
    this.layoutHorizontalLine = layoutHorizontalLine;
    this.title = title;
  }

  /**
   * Gives the root under its concrete ConstraintLayout type, which getRoot hides behind View.
   */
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
  public static DialogFragmentConfirmOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false only builds LayoutParams for the root; attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmOneBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_image;
      BImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_horizontal_line;
      View layoutHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutHorizontalLine == null) {
        break missingId;
      }

      // This is the same R class imported above, written out in full, so the id is this app's own
      // title id.
      id = com.music.slideshow.videoeditor.videomaker.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentConfirmOneBinding((ConstraintLayout) rootView, btnOk, ivImage,
          layoutHorizontalLine, title);
    }
    // For example, if btn_ok is present but iv_image is absent, id still holds iv_image here, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
