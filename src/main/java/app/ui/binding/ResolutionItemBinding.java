/*
 * Binds a resolution picker layout with a ConstraintLayout root and four required ImageViews:
 * icon_vip, res_1080, res_480 and res_720. inflate always inflates without attaching, may then add
 * the root to a parent, and ends in bind. bind checks the ids in that order and throws a
 * NullPointerException naming the first one it does not find.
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

import com.music.slideshow.videoeditor.videomaker.R;

public final class ResolutionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconVip;

  /**
   * bind checks these in the ids' string order, icon_vip, res_1080, res_480, res_720, so res_1080
   * is checked before res_480.
   */
  @NonNull
  public final ImageView res1080;

  @NonNull
  public final ImageView res480;

  @NonNull
  public final ImageView res720;

  public ResolutionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconVip,
      @NonNull ImageView res1080, @NonNull ImageView res480, @NonNull ImageView res720) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.res1080 = res1080;
    this.res480 = res480;
    this.res720 = res720;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, so bind can cast it to
    // ConstraintLayout; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.balloon_slideshow_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolutionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_vip;
      ImageView iconVip = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_vip);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.res_1080;
      ImageView res1080 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.res_1080);
      if (res1080 == null) {
        break missingId;
      }

      id = R.id.res_480;
      ImageView res480 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.res_480);
      if (res480 == null) {
        break missingId;
      }

      // If res_480 and res_720 are both absent, the message names res_480, since its check runs
      // first and ends the block.
      id = R.id.res_720;
      ImageView res720 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.res_720);
      if (res720 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root of another type, even when all four
      // images were found.
      return new ResolutionItemBinding((ConstraintLayout) rootView, iconVip, res1080, res480, res720);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
