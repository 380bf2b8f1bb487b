/*
 * Wraps one inflated row layout and keeps typed references to its root and nine child views, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, which finds
 * every child by id and returns a filled instance only when all nine are present; otherwise it
 * throws, naming the first absent id. Every field is final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.soltara.core.bmedia.ui.custom.BTextView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterAudioStudioBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to RelativeLayout, so a layout whose top element has
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootLayout;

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

  /**
   * Stores the references as given. The NonNull annotations are not checked at runtime, so going
   * through bind is what guarantees that none of them is null.
   */
  public AdapterAudioStudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnOption, @NonNull RelativeLayout btnSelect,
      @NonNull BImageView icMoreOption, @NonNull BImageView ivSelect,
      @NonNull BImageFilterView ivVideoThumb, @NonNull TextView tvDuration,
      @NonNull BTextView tvNumber, @NonNull TextView tvVideoInformation,
      @NonNull TextView tvVideoTitle) {
    this.rootLayout = rootView;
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
   * Returns the root under its concrete type, so callers can use RelativeLayout members without
   * casting the result of getRoot.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Satisfies ViewBinding with the same object that getRootLayout returns.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterAudioStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_width and layout_height
    // attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAudioStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams that suit
    // that parent, while the step below decides whether to attach.
    View root = inflater.inflate(R.layout.adapter_audio_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs, so if bind throws, the view stays
    // attached.
    return bind(root);
  }

  @NonNull
  public static AdapterAudioStudioBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The checks run in field order, and that order decides the reported id when several views
      // are absent. If both btn_select and tv_duration are missing, the checks stop at btn_select
      // and only it is named.
      id = R.id.btn_option;
      RelativeLayout btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.btn_select;
      RelativeLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ic_more_option;
      BImageView icMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (icMoreOption == null) {
        break missingId;
      }

      id = R.id.iv_select;
      BImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      BImageFilterView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_number;
      BTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_video_information;
      TextView tvVideoInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInformation == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new AdapterAudioStudioBinding((RelativeLayout) rootView, btnOption, btnSelect,
          icMoreOption, ivSelect, ivVideoThumb, tvDuration, tvNumber, tvVideoInformation,
          tvVideoTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/btn_option rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
