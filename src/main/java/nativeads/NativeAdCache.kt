/*
 * Keeps at most three loaded native ads in one shared cache, filled by AdLoader batches and handed
 * out by getAd. loadAds records the unit id and premium flag that later refills reuse. getAd picks
 * one cached ad. When the cache is empty, or the picked ad is older than the age limit, it posts a
 * one-ad reload to the main thread 500 ms later. getAd, cacheAd and getCachedCount lock on the
 * instance, and premium mode returns no ad.
 */
package nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCache {
    val nativeAds = ArrayList<NativeAdEntry>()
    private var adUnitId: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isPremium = false

    data class NativeAdEntry(
        val nativeAd: NativeAd,
        val loadedTimeMs: Long
    ) {
        override fun toString(): String =
            "NativeAdObject(nativeAd=$nativeAd, loadedTimeMs=$loadedTimeMs)"
    }

    fun loadAds(
        context: Context?,
        unitId: String,
        premium: Boolean = false,
        listener: AdListener? = null,
        numAds: Int = MAX_CACHED_ADS
    ) {
        adUnitId = unitId
        isPremium = premium
        // Nothing is requested for premium users or when the cache is already full. The unit id is
        // still saved for later refills.
        if (premium || nativeAds.size >= MAX_CACHED_ADS) return

        // With a null context no loader is built, so no request is sent.
        val adLoader = context?.let {
            AdLoader.Builder(it, unitId)
                .forNativeAd { ad -> cacheAd(ad) }
                .withAdListener(DelegatingAdListener(listener))
                .build()
        }

        adLoader?.loadAds(AdRequest.Builder().build(), numAds)
    }

    fun getAd(context: Context?, premium: Boolean = false): NativeAd? {
        synchronized(this) {
            isPremium = premium
            if (premium) return null  // Trả null nếu user đã mua premium

            // Pseudo-random pick among the cached ads
            val seed = (System.currentTimeMillis() / 100000L).toInt() + (0..100).random()
            if (nativeAds.isEmpty()) {
                mainHandler.postDelayed({
                    preloadAd(context, premium)
                }, 500)
                return null
            }
            val index = seed % nativeAds.size

            val entry = nativeAds[index]
            // A stale ad is removed from the cache but still returned this one time. One
            // replacement is then requested.
            if (System.currentTimeMillis() - entry.loadedTimeMs > MAX_AGE_MS) {
                nativeAds.removeAt(index)
                mainHandler.postDelayed({
                    reloadAd(context, premium)
                }, 500)
            }
            return entry.nativeAd
        }
    }

    private fun reloadAd(context: Context?, premium: Boolean) {
        adUnitId?.let { loadAds(context, it, premium, null, 1) }
    }

    private fun preloadAd(context: Context?, premium: Boolean) {
        adUnitId?.let { loadAds(context, it, premium, null, 1) }
    }

    private fun cacheAd(ad: NativeAd) {
        synchronized(this) {
            // Ads that arrive once three are cached are dropped, even when a batch delivers more.
            if (nativeAds.size < MAX_CACHED_ADS) {
                nativeAds.add(NativeAdEntry(ad, System.currentTimeMillis()))
            }
        }
    }

    fun getCachedCount(): Int = synchronized(this) { nativeAds.size }

    companion object {
        const val MAX_CACHED_ADS = 3
        /**
         * 900,000 ms, which is 15 minutes.
         */
        const val MAX_AGE_MS = 900_000L

        private object SingletonHolder {
            /**
             * The nested object is created on the first getInstance call, so every caller shares
             * one cache.
             */
            val INSTANCE = NativeAdCache()
        }

        @JvmStatic
        fun getInstance(): NativeAdCache = SingletonHolder.INSTANCE
    }
}
