/*
 * Receives the result of BRewardedAd.load: the wrapper plus the raw ad on success, or onLoadFailed
 * on failure.
 */
package adformats;

import com.google.android.gms.ads.rewarded.RewardedAd;

public interface BRewardedLoadCallback {
    void onRewardedLoaded(BRewardedAd ad, RewardedAd rewardedAd);

    void onRewardedLoadFailed(BRewardedAd ad, String placementId);

    void onLoadFailed();
}
