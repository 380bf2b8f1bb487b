/*
 * Keeps one process-wide interstitial ad, loads it into a field and shows it from an Activity
 * under a time throttle. Calls come through the companion, which forwards to the Holder singleton.
 * showIfReadyThrottled checks the time since lastShownTime and then hands off to showInterstitial.
 * showInterstitial either shows the loaded ad or starts a load. Every path that shows no ad calls
 * the listener's onAdClosed once, and dismissing the ad stamps lastShownTime and loads the next
 * ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicLong

class InterstitialAdManager {
    private var interstitialAd: AdManagerInterstitialAd? = null
    private val handler = Handler(Looper.getMainLooper())
    private val params = HashMap<String, String>()
    /**
     * Holds the wall-clock millis of the last dismissal. The initial 0 makes the first throttle
     * check pass, because the gap is the whole epoch.
     */
    private val lastShownTime = AtomicLong(0)

    /**
     * The load is fire-and-forget: a success replaces interstitialAd, and a failure leaves it
     * null, so the next show call loads again.
     */
    private fun loadAd(context: Context?) {
        if (context == null) {
            return
        }
        AdManagerInterstitialAd.load(
            context,
            context.getString(R.string.full_ad_id),
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                }
            }
        )
    }

    fun showIfReadyThrottled(
        activity: Activity?, callback: AdListener? = null, isPremium: Boolean = false,
        logCallback: Boolean = false
    ): Boolean {
        // Example: with a 30000 ms interval and a dismissal 10000 ms ago, 10000 < 30000, so no ad
        // is shown. Returning true marks the request as handled.
        if (System.currentTimeMillis() - lastShownTime.get() < RemoteConfigUtils.getFadsTimeDefMillis()) {
            // Shown too recently: skip the ad and notify the listener
            if (callback != null) {
                callback.onAdClosed()
            }
            return true
        }
        val success = showInterstitial(activity, callback, isPremium)
        // Only the no-ad-loaded path returns false, and that path does not notify the listener
        // itself. Notifying here gives exactly one onAdClosed.
        if (!success) {
            callback?.onAdClosed()
        }
        return success
    }

    fun showInterstitial(
        activity: Activity?,
        adListener: AdListener? = null,
        isPremium: Boolean = false
    ): Boolean {
        // Premium users and a missing Activity count as handled: the listener is closed at once,
        // and returning true stops the caller from closing it again.
        if (isPremium || activity == null) {
            adListener?.onAdClosed()
            return true
        }
        // Returning false lets showIfReadyThrottled close the listener while the load runs.
        if (interstitialAd == null) {
            loadAd(activity)
            return false
        }
        if (interstitialAd != null) {
            // The callback is attached before show, so dismissal and failure events reach it.
            interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    val bundle = Bundle()
                    bundle.putString("from", source)
                    AnalyticsTracker.logEventWithBundle("ad_clicked_interstitial", bundle)
                }

                override fun onAdDismissedFullScreenContent() {
                    // Stamping at dismissal rather than at show starts the throttle window when
                    // the user leaves the ad.
                    lastShownTime.set(System.currentTimeMillis())
                    interstitialAd = null
                    adListener?.onAdClosed()
                    loadAd(activity)
                }

                // A failed show clears the ad and reloads, but it leaves lastShownTime alone, so
                // no throttle window starts.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    interstitialAd = null
                    if (adListener != null) {
                        adListener.onAdClosed()
                    }
                    loadAd(activity)
                }
            })
        }
        if (interstitialAd != null) {
            interstitialAd!!.show(activity)
        }
        return true
    }

    fun requestAd(context: Context?) {
        loadAd(context)
    }

    companion object {
        var source: String = "unknown"
        @JvmStatic
        val instance: InterstitialAdManager
            get() = Holder.manager

        @JvmStatic
        fun preloadAd(context: Context?) {
            instance.loadAd(context)
        }

        /**
         * Tells the AdManager when the user last saw an interstitial.
         */
        @JvmStatic
        fun setLastShownTimeStamp(timeStamp: Long) {
            // A future or negative stamp is replaced with now, which starts a full throttle window
            // instead of skipping it.
            if (timeStamp > System.currentTimeMillis() || timeStamp < 0) {
                // Bad timestamp
                instance.lastShownTime.set(System.currentTimeMillis())
            } else {
                instance.lastShownTime.set(timeStamp)
            }
        }

        /**
         * Shows the interstitial ad unless one was shown too recently; the listener
         * is notified when no ad is shown.
         */
        @JvmOverloads
        @JvmStatic
        fun showIfReady(activity: Activity?, adListener: AdListener? = null, isPremium: Boolean = false): Boolean {
            return instance.showIfReadyThrottled(
                activity, adListener, isPremium,true
            )
        }

        /** [showIfReady] as the ad manager calls it (no static: the instance has a member of that name). */
        fun showInterstitial(activity: Activity?, adListener: AdListener?, isPremium: Boolean): Boolean =
            showIfReady(activity, adListener, isPremium)

        @JvmOverloads
        @JvmStatic
        fun showOrNotify(activity: Activity?, adListener: AdListener? = null, isPremium: Boolean = false): Boolean {
            return instance.showIfReadyThrottled(
                activity, adListener, isPremium,false
            )
        }

        @JvmStatic
        fun release() {
            // With the ad dropped, the next show starts a load and reports false.
            instance.interstitialAd = null
        }

        @JvmStatic
        fun markShownNow() {
            // Starts a throttle window as if an ad had just been dismissed.
            instance.lastShownTime.set(System.currentTimeMillis())
        }
    }

    private object Holder {
        val manager: InterstitialAdManager = InterstitialAdManager()
    }
}
