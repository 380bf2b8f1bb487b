/*
 * Binds a native ad layout whose root is a NativeAdView from the Google Mobile Ads library,
 * exposing the ad's text, button, icon, media and rating views. bind looks up eight children in
 * order, takes the root itself as adView, and then looks up a ninth child, view_ad_icon. As a
 * result rootView and adView refer to the same object. A missing child raises NullPointerException
 * naming its ID, and a root of another type raises ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class NativeAdLayoutBinding2 implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView advertiserView;

  @NonNull
  public final AppCompatButton callToActionButton;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * The same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final View iconOverlayView;

  /**
   * Assigns all eleven references as given; only bind ensures that adView and rootView are one
   * view.
   */
  public NativeAdLayoutBinding2(@NonNull NativeAdView rootView, @NonNull TextView advertiserView,
      @NonNull AppCompatButton callToActionButton, @NonNull TextView headlineView,
      @NonNull ImageView iconView, @NonNull MediaView mediaView, @NonNull RatingBar ratingBar,
      @NonNull CardView iconCardView, @NonNull LinearLayout ratingLayout,
      @NonNull NativeAdView adView, @NonNull View iconOverlayView) {
    this.rootView = rootView;
    this.advertiserView = advertiserView;
    this.callToActionButton = callToActionButton;
    this.headlineView = headlineView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.iconCardView = iconCardView;
    this.ratingLayout = ratingLayout;
    this.adView = adView;
    this.iconOverlayView = iconOverlayView;
  }

  @NonNull
  public NativeAdView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only lends LayoutParams to the NativeAdView
    // root.
    View root = inflater.inflate(R.layout.native_ads_frag_export, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding2 bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Before each lookup id is set to that lookup's ID; e.g. if the first five resolve but
    // ad_stars does not, the message names ad_stars.
    missingId: {
      id = R.id.ad_advertiser;
      TextView advertiserView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserView == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // The assignment casts the found view, so a view with this ID that is not a MediaView throws
      // ClassCastException.
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.cv_ad_icon;
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so adView can never cause a missing-ID error; a root that
      // is not a NativeAdView throws here, before view_ad_icon is checked.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.view_ad_icon;
      // Declared as plain View, so only a missing ID, never a type mismatch, can stop this lookup.
      View iconOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (iconOverlayView == null) {
        break missingId;
      }

      // The same cast as for adView, so the root is passed twice.
      return new NativeAdLayoutBinding2((NativeAdView) rootView, advertiserView, callToActionButton,
          headlineView, iconView, mediaView, ratingBar, iconCardView, ratingLayout, adView,
          iconOverlayView);
    }
    // Converts the missing ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
