package helper;

/**
 * Callbacks of a rewarded ad, from load to show.
 */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public interface AdCallback {
        void onAdStarted();

        void onAdPrepared(Object ad);

        void onAdReady(Object ad);

        void onAdError(Object ad, int code);

        void onAdFailed(String reason);

        void onAdLoaded(Object ad);
    }
}
