/*
 * Starts the AppLovin and Google Mobile Ads SDKs, preloads interstitial and native ads, and sends
 * banner, interstitial and rewarded requests on to the classes that load and show them. A rewarded
 * request first loads a BRewardedAd, then shows it and turns its full-screen callbacks into
 * RewardedFlow.Listener events. Banner requests pass checks on the activity, container and app
 * state before reaching BannerManager or BannerAd. AdManager holds no mutable state of its own,
 * and release only forwards to InterstitialAdManager.
 */
package ads

import adflow.RewardedFlow
import adformats.BRewardedAd
import adformats.BRewardedLoadCallback
import app.ads.InterstitialAdManager
import app.ads.NativeAdCache
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd

class AdManager {

    companion object {

        private const val B_APPLOVIN_KEY = "YOUR_APPLOVIN_SDK_KEY"
        private const val ANALYTICS_APPLOVIN_SDK_INIT_DONE = "applovin_sdk_init_done"
        /**
         * Response code given to onLoadFailed when BRewardedAd reports a load failure with no ad
         * object.
         */
        private const val B_REWARDED_RESPONSE_ID = -99

        @JvmStatic
        fun initialize(context: Context?) {
            // SDK setup runs only with a non-null context and uses its application context, while
            // the two preload calls below run even when context is null and receive it as given.
            context?.applicationContext?.let { app ->
                AppLovinSdk.getInstance(B_APPLOVIN_KEY, AppLovinSdkSettings(app), app)
                    .initializeSdk(::onAppLovinInitialized)

                MobileAds.initialize(app) {}
            }

            InterstitialAdManager.preloadAd(context)
            NativeAdCache.loadAds(context)
        }

        /**
         * Callback for AppLovin initialization, which only logs an analytics event and does not
         * read the configuration.
         */
        private fun onAppLovinInitialized(configuration: AppLovinSdkConfiguration) {
            AnalyticsTracker.logEvent(ANALYTICS_APPLOVIN_SDK_INIT_DONE)
        }

        @JvmStatic
        fun showRewardedAd(activity: Activity?, listener: RewardedFlow.Listener?, bRewardedAd: BRewardedAd) {
            // On dismissal the reward is reported first, if one was earned, and the dismissal
            // second, so a listener always sees onRewarded before onDismissed.
            bRewardedAd.show(activity, object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (bRewardedAd.isRewarded) {
                        listener?.onRewarded()
                    }
                    listener?.onDismissed("BRewardedAd_onAdDismissedFullScreenContent")
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    listener?.onShowFailed("BRewardedAd_ShowFailed")
                }

                override fun onAdShowedFullScreenContent() {
                    listener?.onShown("BRewardedAd_onAdShowedFullScreenContent")
                }
            })
        }

        fun showAdaptiveBanner(activity: Activity?, adContainer: FrameLayout?) {
            val isMyAppOverlayShowing = MyApplication.isAppInForeground()
            if (isMyAppOverlayShowing) return
            if (activity == null || adContainer == null) return
            // Adaptive banners always pass false for the audio flag, unlike the collapsible path.
            val isForAudioPlaying = false
            BannerManager.show(
                activity, adContainer, isForAudioPlaying, isMyAppOverlayShowing
            )
        }

        @JvmStatic
        fun showCollapsibleBanner(
            activity: Activity?, adContainer: FrameLayout?, collapsiblePositionType: CollapsiblePosition = CollapsiblePosition.NONE,
        ) {
            val isMyAppOverlayShowing = MyApplication.isAppInForeground()
            if (isMyAppOverlayShowing) return
            // Remote config sets the audio flag for collapsible banners, and the position defaults
            // to NONE.
            val isForAudioPlaying = AppRemoteConfig.isUseCollapsibleBanner()
            if (activity == null || adContainer == null) return
            BannerManager.show(
                activity, adContainer, isForAudioPlaying, isMyAppOverlayShowing, collapsiblePositionType
            )
        }

        @JvmStatic
        fun showBanner(
            activity: Activity?, adContainer: FrameLayout?, disableAds: Boolean = false, listener: RewardedFlow.Listener? = null
        ) {
            if (disableAds) return
            if (activity == null) return
            // A new BannerAd is built on each call and waits for the container's layout before
            // loading, and a null container is passed through as it is.
            BannerAd(activity, adContainer, disableAds).scheduleLoad()

        }

        @JvmStatic
        fun showInterstitial(activity: Activity?, listener: AdListener? = null, disableAds: Boolean = false): Boolean {
            // Returns whatever InterstitialAdManager reports.
            return InterstitialAdManager.showInterstitial(activity, listener, disableAds)
        }

        @JvmStatic
        fun showRewardedIfReady(activity: Activity?, listener: RewardedFlow.Listener? = null): Boolean {
            // A fresh ad is loaded on every call and shown from the load callback, and the method
            // returns true whatever the load outcome.
            BRewardedAd.load(activity, object : BRewardedLoadCallback {
                override fun onRewardedLoaded(bRewardedAd: BRewardedAd, adManagerInterstitialAd: RewardedAd) {
                    showRewardedAd(activity, listener, bRewardedAd)
                }

                override fun onRewardedLoadFailed(bRewardedAd: BRewardedAd, placementId: String) {
                    showRewardedAd(activity, listener, bRewardedAd)
                }

                override fun onLoadFailed() {
                    // With no ad object to show, the listener gets the failure together with the
                    // fixed response id -99.
                    listener?.onLoadFailed("BRewardedAdFailed", B_REWARDED_RESPONSE_ID)
                }

            })
            return true
        }

        @JvmStatic
        fun release() {
            InterstitialAdManager.release()
        }

    }

}
