package app.ads;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public interface InterstitialLoadCallback {
    void onAdLoaded(InterstitialAdWrapper ad, AdManagerInterstitialAd raw);

    /** {@code placeholder} is a wrapper with no ad: showing it reports a failed show. */
    void onAdFailedToLoad(InterstitialAdWrapper placeholder, String errorMessage);

    void onSkipped();
}
