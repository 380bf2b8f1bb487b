/*
 * Wraps one rewarded ad from the Google Mobile Ads SDK. The static load asks for an ad and hands
 * the caller a wrapper. show puts the ad on screen with the caller's full-screen callback and
 * records an earned reward in isRewarded.
 */
package adformats;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * A rewarded ad: loaded once, shown once; {@link #isRewarded} tells whether the user earned it.
 */
public class BRewardedAd {
    private final RewardedAd rewardedAd;
    /**
     * Set to true by the reward listener passed in show; nothing here sets it back to false.
     */
    public boolean isRewarded = false;

    public BRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    /** Asks the ad SDK for a rewarded ad; the callback hears the loaded ad or the failure. */
    public static void load(Activity activity, BRewardedLoadCallback callback) {
        // With no activity or no callback, no request is made and nothing is reported.
        if (activity == null || callback == null) return;
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        callback.onRewardedLoaded(new BRewardedAd(ad), ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        callback.onLoadFailed();
                    }
                });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (rewardedAd == null || activity == null) {
            // With no ad or no activity the caller still hears a failed show (code 0), so a flow
            // waiting on that callback can go on.
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad", "adformats"));
            return;
        }
        rewardedAd.setFullScreenContentCallback(callback);
        rewardedAd.show(activity, reward -> isRewarded = true);
    }
}
