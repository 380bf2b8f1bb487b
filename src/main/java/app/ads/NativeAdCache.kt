package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.music.slideshow.videoeditor.videomaker.R
import kotlin.random.Random

class NativeAdCache {
    private val nativeAds = ArrayList<Pair<NativeAd, Long>>()
    private val random = Random(System.currentTimeMillis())
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns a random NativeAd from the cache and removes it there.
     * An expired pick is still returned and a new load is queued;
     * an empty cache also queues a new load.
     */
    private fun pollNativeAd(context: Context?): NativeAd? {
        // Same lock as the forNativeAd callback, which appends to the list from load results.
        synchronized(nativeAds) {
            try {
                if (nativeAds.isEmpty()) {
                    // The reload is posted to the main thread after 500 ms, and the caller gets
                    // null for now.
                    handler.postDelayed({
                        loadNativeAds(context, BATCH_SIZE)
                        AnalyticsTracker.logEvent("load_more_native_ad")
                    }, 500)
                    return null
                }
                // The upper bound is exclusive, so the index is always in range.
                val index = random.nextInt(0, nativeAds.size)
                val entry = nativeAds[index]
                val age = System.currentTimeMillis() - entry.second
                // A native ad serves one view, so every pick leaves the cache.
                nativeAds.removeAt(index)
                // CACHE_EXPIRY_MILLIS is 120000 ms.
                if (age > CACHE_EXPIRY_MILLIS) {
                    handler.postDelayed({
                        loadNativeAds(context, BATCH_SIZE)
                        AnalyticsTracker.logEvent("load_more_native_ad")
                    }, 500)
                }
                return entry.first
            } catch (e: Exception) {
            }
            return null
        }
    }

    fun loadNativeAds(context: Context?, count: Int = 1) {
        // A null or non-Activity context loads nothing.
        if (context !is Activity) {
            return
        }
        val builder = AdLoader.Builder(context, context.getString(R.string.native_ad_id))
            .forNativeAd { nativeAd: NativeAd? ->
                synchronized(nativeAds) {
                    if (nativeAd != null) {
                        nativeAds.add(Pair(nativeAd, System.currentTimeMillis()))
                    }
                }
            }
            .withAdListener(NativeAdListener())
            .build()
        // A count of 1 or less, including zero or negative values, requests a single ad.
        if (count > 1) {
            builder.loadAds(AdManagerAdRequest.Builder().build(), count)
        } else {
            builder.loadAd(AdManagerAdRequest.Builder().build())
        }
        AnalyticsTracker.logEvent("load_native_ad")
    }

    companion object {
        // Ad is valid for 2 minutes
        private const val CACHE_EXPIRY_MILLIS = 2 * 60 * 1000
        private const val BATCH_SIZE = 1

        //region Public methods
        @JvmStatic
        val instance: NativeAdCache
            /**
             * Returns the singleton instance of the manager.
             */
            get() = Holder.cache

        @JvmStatic
        fun loadAds(context: Context?) {
            instance.loadNativeAds(context)
        }

        @JvmStatic
        fun getNativeAd(context: Context): NativeAd? {
            return instance.pollNativeAd(context)
        }

        /**
         * Returns true if the NativeAd cache is empty.
         */
        @JvmStatic
        val isNativeListEmpty: Boolean
            get() = instance.nativeAds.isEmpty()

        /**
         * Shows the NativeAdView.
         *
         * @param isPremium If true, the ad will not be displayed.
         */
        @JvmStatic
        fun showAd(
            context: Context?,
            nativeAdView: NativeAdView,
            isPremium: Boolean,
            removeAd: Boolean = true
        ) {
            if (isPremium) {
                return
            }
            // With an empty cache, the view is left untouched while pollNativeAd queues a reload.
            val nativeAd = instance.pollNativeAd(context)
            if (nativeAd != null) {
                AdUtils.populateNativeAd(
                    nativeAd, nativeAdView, removeAd
                )
            }
        }
    }

    //endregion
    //region Private classes
    // Listener class that ignores load failures
    private class NativeAdListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        }
    }

    // Holder class for singleton instance
    private object Holder {
        val cache: NativeAdCache = NativeAdCache()
    }

    //endregion
}
