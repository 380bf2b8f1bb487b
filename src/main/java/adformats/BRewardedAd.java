package adformats;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * A rewarded ad: loaded once, shown once; {@link #isRewarded} tells whether the user earned it.
 */
public class BRewardedAd {
    private final RewardedAd rewardedAd;
    public boolean isRewarded = false;

    public BRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    /** No rewarded ad is served, so the load fails. */
    public static void load(Activity activity, BRewardedLoadCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(callback::onLoadFailed);
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (rewardedAd == null || activity == null) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad", "adformats"));
            return;
        }
        rewardedAd.setFullScreenContentCallback(callback);
        rewardedAd.show(activity, reward -> isRewarded = true);
    }
}
