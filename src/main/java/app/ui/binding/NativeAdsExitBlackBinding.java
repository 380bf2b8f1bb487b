/*
 * Wraps a native ad layout whose root is a NativeAdView. inflate builds native_ads_exit_black, and
 * bind looks up six ad asset views (advertiser, call to action, headline, icon, media and rating)
 * before wrapping them. bind stores the root twice, as rootView and as nativeAdView, both pointing
 * at the same NativeAdView instance. A missing asset view aborts bind with a NullPointerException
 * naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class NativeAdsExitBlackBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView advertiserText;

  @NonNull
  public final AppCompatButton callToActionButton;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final RatingBar starsRating;

  /**
   * Holds the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * Here headlineText comes before adIcon, while the fields declare adIcon first. bind's call
   * follows this parameter order, and the two differ in type, so a swap would not compile.
   */
  public NativeAdsExitBlackBinding(@NonNull NativeAdView rootView,
      @NonNull TextView advertiserText, @NonNull AppCompatButton callToActionButton,
      @NonNull TextView headlineText, @NonNull ImageView adIcon, @NonNull MediaView mediaView,
      @NonNull RatingBar starsRating, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.advertiserText = advertiserText;
    this.callToActionButton = callToActionButton;
    this.headlineText = headlineText;
    this.adIcon = adIcon;
    this.mediaView = mediaView;
    this.starsRating = starsRating;
    this.nativeAdView = nativeAdView;
  }

  @NonNull
  public NativeAdView getRootNativeAdView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdsExitBlackBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break leaves it naming the asset view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, R.id.ad_advertiser)
          ;
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      // The view with this ID must be an AppCompatButton or a subclass, or the implicit cast on
      // assignment fails.
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action)
          ;
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, R.id.ad_headline);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, R.id.ad_icon);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // The media view must be the ads library's MediaView class for this typed lookup to succeed.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, R.id.ad_media);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, R.id.ad_stars);
      if (adStars == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a NativeAdView. The same
      // reference fills both root fields below.
      NativeAdView rootNativeAdView = (NativeAdView) rootView;

      return new NativeAdsExitBlackBinding((NativeAdView) rootView, adAdvertiser, adCallToAction, adHeadline, adIcon, adMedia, adStars, rootNativeAdView);
    }
    // Reached only through a break. For example, if ad_icon and ad_stars are both missing, ad_icon
    // is checked earlier, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NativeAdsExitBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdsExitBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent supplying layout params, then attaches only when asked; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ads_exit_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
