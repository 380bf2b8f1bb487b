/*
 * Binds the views of the create-video fragment layout into one object whose final fields give
 * typed access to them. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up each required child by id in a fixed order, binds the two included sub-layouts
 * through their own binding classes, and then builds the instance. If a required view is absent,
 * bind throws a NullPointerException naming the first missing id, so a binding it returns has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.KExpandableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.music.slideshow.videoeditor.videomaker.R;

public final class CreateVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnHome;

  /**
   * Holds the binding for the included failure layout, not the included view itself; that
   * binding's root is the child found under R.id.iLayoutFailExporting.
   */
  @NonNull
  public final LayoutFailExportingBinding iLayoutFailExporting;

  /**
   * Binding for the included layout with id i_share, built by ShareAppOptionBinding.bind.
   */
  @NonNull
  public final ShareAppOptionBinding shareLayout;

  @NonNull
  public final ImageFilterView imgPreviewVideo;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final CardView adsLayout;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final HorizontalScrollView shareAppLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView title;

  /**
   * Custom expandable text view bound to id text_2, while title is bound to text_1.
   */
  @NonNull
  public final KExpandableTextView description;

  @NonNull
  public final TextView progressText;

  /**
   * Only stores views that were already located, with no lookup or null check, so it relies on its
   * caller, normally bind, to pass non-null views from this layout.
   */
  public CreateVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatImageView btnHome, @NonNull LayoutFailExportingBinding iLayoutFailExporting,
      @NonNull ShareAppOptionBinding shareLayout, @NonNull ImageFilterView imgPreviewVideo,
      @NonNull AppCompatImageView playButton, @NonNull CardView adsLayout,
      @NonNull ConstraintLayout progressLayout, @NonNull HorizontalScrollView shareAppLayout,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView title,
      @NonNull KExpandableTextView description, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.iLayoutFailExporting = iLayoutFailExporting;
    this.shareLayout = shareLayout;
    this.imgPreviewVideo = imgPreviewVideo;
    this.playButton = playButton;
    this.adsLayout = adsLayout;
    this.progressLayout = progressLayout;
    this.shareAppLayout = shareAppLayout;
    this.progressIndicator = progressIndicator;
    this.title = title;
    this.description = description;
    this.progressText = progressText;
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
  public static CreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and the caller adds it wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters; attaching is done separately,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ev_create_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so after a break id still names the view that
    // failed: if btn_back and btn_home are found but iLayoutFailExporting is not, id holds
    // R.id.iLayoutFailExporting and the later ids are never checked.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_home;
      AppCompatImageView btnHome = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      // Only the included view is checked here; the views inside it are bound by
      // LayoutFailExportingBinding.bind.
      id = R.id.iLayoutFailExporting;
      View iLayoutFailExporting = ViewBindings.findChildViewById(rootView, id);
      if (iLayoutFailExporting == null) {
        break missingId;
      }
      // The nested bind runs at once, so anything it throws propagates before i_share and the
      // later views are checked.
      LayoutFailExportingBinding failExportingLayout = LayoutFailExportingBinding.bind(iLayoutFailExporting);

      id = R.id.i_share;
      View iShare = ViewBindings.findChildViewById(rootView, id);
      if (iShare == null) {
        break missingId;
      }
      ShareAppOptionBinding shareLayout = ShareAppOptionBinding.bind(iShare);

      id = R.id.img_preview_video;
      ImageFilterView previewImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView playButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      CardView adsLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.layout_share_app;
      HorizontalScrollView shareAppLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_2;
      KExpandableTextView description = (KExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new CreateVideoBinding((ConstraintLayout) rootView, btnBack, btnHome, failExportingLayout,
          shareLayout, previewImage, playButton, adsLayout, progressLayout, shareAppLayout,
          progressIndicator, title, description, progressText);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // package:id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
