// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): called members only. Ads never load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
