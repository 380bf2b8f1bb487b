/*
 * Gives typed access to the adapter_video_studio layout, a RelativeLayout root with nine required
 * children: two RelativeLayout buttons, two BImageView icons, a BImageFilterView, a BTextView and
 * three TextViews. Both inflate overloads end in bind, which finds each child by id in a fixed
 * order and builds the binding only when all nine are present. If one is absent, bind throws
 * instead of returning a partial binding, naming the first missing id in that order. The fields
 * are final and set once, so the binding holds the same view objects for its whole life.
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

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.soltara.core.bmedia.ui.custom.BTextView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterVideoStudioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnOption;

  @NonNull
  public final RelativeLayout btnSelect;

  @NonNull
  public final BImageView icMoreOption;

  @NonNull
  public final BImageView ivSelect;

  @NonNull
  public final BImageFilterView ivVideoThumb;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final BTextView tvNumber;

  @NonNull
  public final TextView tvVideoInformation;

  @NonNull
  public final TextView tvVideoTitle;

  public AdapterVideoStudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnOption, @NonNull RelativeLayout btnSelect,
      @NonNull BImageView icMoreOption, @NonNull BImageView ivSelect,
      @NonNull BImageFilterView ivVideoThumb, @NonNull TextView tvDuration,
      @NonNull BTextView tvNumber, @NonNull TextView tvVideoInformation,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.btnSelect = btnSelect;
    this.icMoreOption = icMoreOption;
    this.ivSelect = ivSelect;
    this.ivVideoThumb = ivVideoThumb;
    this.tvDuration = tvDuration;
    this.tvNumber = tvNumber;
    this.tvVideoInformation = tvVideoInformation;
    this.tvVideoTitle = tvVideoTitle;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout so callers need no cast to use
   * layout-specific methods.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root's own layout_* attributes
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the parent's layout params while
    // leaving the attach decision to the caller. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_video_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoStudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Inside this labeled block, every failed lookup leaves through a single break, and the
    // success path returns from within the block. As a result, the code after the block runs only
    // on failure, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_option;
      // Each child is cast to its declared class. A view with the right id but a different class
      // throws ClassCastException here, not the missing-view error.
      RelativeLayout btnOption = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_option);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.btn_select;
      RelativeLayout btnSelect = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_select);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ic_more_option;
      BImageView icMoreOption = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_more_option);
      if (icMoreOption == null) {
        break missingId;
      }

      id = R.id.iv_select;
      BImageView ivSelect = (BImageView) ViewBindings.findChildViewById(rootView, R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      // The lookup order also decides which id is reported. Moving a lookup changes the message
      // when several views are missing, but not the success case.
      BImageFilterView ivVideoThumb = (BImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_video_thumb);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_number;
      BTextView tvNumber = (BTextView) ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_video_information;
      TextView tvVideoInformation = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_information);
      if (tvVideoInformation == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_title);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. tvDuration,
      // tvVideoInformation and tvVideoTitle are all TextView, so swapping two of them would
      // compile but bind the wrong views.
      return new AdapterVideoStudioBinding((RelativeLayout) rootView, btnOption, btnSelect,
          icMoreOption, ivSelect, ivVideoThumb, tvDuration, tvNumber, tvVideoInformation,
          tvVideoTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, if the first five views are found and tv_duration is not, id is R.id.tv_duration
    // and the message ends with package:id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
