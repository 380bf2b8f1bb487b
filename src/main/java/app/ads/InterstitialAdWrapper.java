/*
 * Loads one Ad Manager interstitial and shows it, keeping AdsController's shared flag in step with
 * whether it is on screen. load reports through InterstitialLoadCallback: a loaded ad, a failure
 * with an empty wrapper, or a skip. show wraps the caller's full-screen callback so the flag is
 * set before each event is forwarded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.dallavan.musicvideomaker.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.music.slideshow.videoeditor.videomaker.R;

import ads.AdsController;

/**
 * One interstitial (the splash one): loaded once and shown once. A failed load hands back a
 * wrapper with no ad, whose show reports a failed show.
 */
public class InterstitialAdWrapper {
    private final AdManagerInterstitialAd ad;

    private InterstitialAdWrapper(AdManagerInterstitialAd ad) {
        this.ad = ad;
    }

    /** Loads the interstitial; with {@code skipWhenPremium} a premium user gets onSkipped instead. */
    public static void load(Context context, InterstitialLoadCallback callback, boolean skipWhenPremium) {
        // When skipWhenPremium is set and MyApplication.isAppInForeground() is true, no request is
        // made and only onSkipped runs.
        if (skipWhenPremium && MyApplication.isAppInForeground()) {
            callback.onSkipped();
            return;
        }
        AdManagerInterstitialAd.load(context, context.getString(R.string.full_ad_id),
                new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd loaded) {
                        callback.onAdLoaded(new InterstitialAdWrapper(loaded), loaded);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The empty wrapper lets the caller call show anyway and carry on from the
                        // failed-show callback.
                        callback.onAdFailedToLoad(new InterstitialAdWrapper(null), error.getMessage());
                    }
                });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (ad == null || activity == null) {
            // A failed show with code 0 and no flag change, since nothing went on screen.
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad loaded", "app.ads"));
            return;
        }
        // Set before show so the first event is seen. The flag goes true on shown and false on
        // dismissed or failed, and each event is then forwarded if a callback was given.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdsController.setAdShowing(true);
                if (callback != null) callback.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdsController.setAdShowing(false);
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                AdsController.setAdShowing(false);
                if (callback != null) callback.onAdFailedToShowFullScreenContent(error);
            }
        });
        ad.show(activity);
    }
}
