/*
 * Gates every ad entry point on one process-wide pause flag, then hands banners, interstitials and
 * rewarded ads to AdManager and fills native ad views from NativeAdCache. Each public show or load
 * method first checks isAdsPaused and returns early when paused. In that case only
 * showInterstitialWithCallback and showRewarded still answer the caller. toRewardedListener
 * translates AdManager's RewardedFlow.Listener events into the app's AdCallbacks.AdCallback for
 * rewarded and adaptive-banner calls. AdCallbackAdapter gives callers a default callback that
 * records whether a reward was earned.
 */
package com.dallavan.musicvideomaker.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallavan.musicvideomaker.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager;
import ads.CollapsiblePosition;
import adflow.RewardedFlow;
import helper.AdCallbacks;
import helper.DialogHelper;
import app.ads.NativeAdCache;

public class AdUtils {
    /**
     * Static and atomic, so every screen and thread sees the same pause state; setAdsPaused writes
     * it and isAdsPaused reads it.
     */
    public static final AtomicBoolean adsPaused = new AtomicBoolean(false);

    public static void showBottomBanner(Activity activity, FrameLayout bannerContainer) {
        if (isAdsPaused(activity)) { return; }
        AdManager.showCollapsibleBanner(activity, bannerContainer, CollapsiblePosition.BOTTOM);
    }

    public static void showAdaptiveBanner(Activity activity, FrameLayout bannerContainer, AdCallbacks.AdCallback callback) {
        if (isAdsPaused(activity)) { return; }
        // The listener passed here is null when callback is null, because toRewardedListener
        // returns null for a null callback.
        AdManager.showBanner(activity, bannerContainer, isAdsPaused(activity), toRewardedListener(callback));
    }

    public static void loadInlineBanner(Context context, ViewGroup bannerContainer, AdListener callback) {
        if (isAdsPaused(context)) { return; }
        // 320 is handed to the adaptive-size helper as the banner width; the SDK picks the height
        // for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 320);
        BaseAdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.smart_banner_ad_id));
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(callback);
        adView.loadAd(adRequest);
        // Each call creates and adds a new AdView, so calling it twice on the same container
        // leaves two banners in it.
        bannerContainer.addView(adView);
    }

    /**
     * Binds the asset views by id and then fills them from nativeAd; if any required child view is
     * missing it returns without making the view visible or setting any text.
     */
    public static void populateNativeAd(NativeAd nativeAd, NativeAdView adView, boolean withMediaContent) {
        Context context = adView.getContext();
        if (isAdsPaused(context)) { return; }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        if (withMediaContent) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // When media is requested, a layout without ad_media ends the method before any view
            // is filled or shown.
            if (mediaView == null) {
                return;
            }
            adView.setMediaView(mediaView);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (adView.getHeadlineView() == null) {
            return;
        }
        if (adView.getCallToActionView() == null) {
            return;
        }
        if (adView.getIconView() == null) {
            return;
        }
        if (adView.getStarRatingView() == null) {
            return;
        }
        if (adView.getAdvertiserView() == null) {
            return;
        }
        // Reached only when the headline, call-to-action, icon, star-rating and advertiser views
        // all exist, so the casts below never act on null.
        adView.setVisibility(View.VISIBLE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon makes the icon view GONE, so it takes no space in the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Rating and advertiser share one slot. With a rating, the rating bar shows and the
        // advertiser is GONE. Without one, the advertiser text shows, or becomes INVISIBLE
        // (keeping its space) when there is no advertiser either.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // Runs only after every asset view is assigned and filled; the early returns above skip it
        // whenever a required view is missing.
        adView.setNativeAd(nativeAd);


    }

    public static void showNativeAd(NativeAdView adView, boolean withMediaContent) {
        if (isAdsPaused(adView.getContext())) { return; }
        try {
            // The ad comes from the application-wide cache, not from the view's context; a null
            // from the cache leaves the view untouched.
            NativeAd nativeAd = NativeAdCache.getNativeAd(MyApplication.getInstance());
            if (nativeAd != null) {
                populateNativeAd(nativeAd, adView, withMediaContent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitial(Activity activity) {
        if (isAdsPaused(activity)) { return; }
        // No listener is passed, so the caller gets no signal when the ad closes.
        AdManager.showInterstitial(activity, null, false);
    }

    public static void showInterstitialWithCallback(Activity activity, DialogHelper.DialogCallback callback) {
        // When paused, the callback runs at once, so the caller's next step still happens without
        // an ad.
        if (isAdsPaused(activity)) { callback.onAction(); return; }
        AdManager.showInterstitial(activity, new AdListener() {
            @Override
            public void onAdClosed() {
                // Otherwise the callback runs only when this listener receives onAdClosed.
                callback.onAction();
            }
        }, false);
    }

    public static boolean showRewarded(Activity activity, AdCallbacks.AdCallback callback) {
        // When paused this returns true without showing an ad or calling the callback; otherwise
        // it returns whatever AdManager.showRewardedIfReady reports.
        if (isAdsPaused(activity)) { return true; }
        return AdManager.showRewardedIfReady(activity, toRewardedListener(callback));
    }

    /**
     * Hands AdManager's rewarded steps to the callers' callback: earned -> onAdStarted, closed ->
     * onAdPrepared, shown -> onAdReady, show failed -> onAdFailed, load failed -> onAdError.
     */
    private static RewardedFlow.Listener toRewardedListener(AdCallbacks.AdCallback callback) {
        // A null callback gives a null listener, which is passed on to AdManager as is.
        if (callback == null) return null;
        return new RewardedFlow.Listener() {
            @Override
            public void onRewarded() {
                callback.onAdStarted();
            }

            @Override
            public void onDismissed(String source) {
                callback.onAdPrepared(source);
            }

            @Override
            public void onShowFailed(String source) {
                callback.onAdFailed(source);
            }

            @Override
            public void onShown(String source) {
                callback.onAdReady(source);
            }

            @Override
            public void onLoadFailed(String source, int code) {
                callback.onAdError(source, code);
            }
        };
    }

    public static boolean isAdsPaused(Context context) {
        // The context argument is not read; the answer depends only on adsPaused.
        return adsPaused.get();
    }

    public static void checkAdsPaused(Context context) {
        if (isAdsPaused(context)) { return; }
    }

    public static void setAdsPaused(boolean paused) {
        adsPaused.set(paused);
    }

    public static abstract class AdCallbackAdapter implements AdCallbacks.AdCallback {
        /**
         * toRewardedListener routes an earned reward to onAdStarted, so this becomes true when a
         * reward is earned. It turns false again on a load error, a show failure or onAdLoaded.
         */
        public final AtomicBoolean adShown = new AtomicBoolean(false);

        @Override
        public void onAdStarted() {
            adShown.set(true);
        }

        /**
         * Dismiss and show events leave adShown unchanged; subclasses override these to react.
         */
        @Override
        public void onAdPrepared(Object ad) {
        }

        @Override
        public void onAdReady(Object ad) {
        }

        @Override
        public void onAdError(Object ad, int code) {
            adShown.set(false);
        }

        @Override
        public void onAdFailed(String reason) {
            adShown.set(false);
        }

        @Override
        public void onAdLoaded(Object ad) {
            adShown.set(false);
        }
    }


}
