// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): called members only. Ads never load.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) { this.listener = listener; }

    public boolean isLoading() { return false; }

    /** No ad is served: the listener hears a failed load. */
    public void loadAd(AdRequest request) {
        Ads.post(() -> {
            if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public void loadAds(AdRequest request, int count) {
        loadAd(request);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) { return this; }

        public Builder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdLoader build() { return new AdLoader(listener); }
    }
}
