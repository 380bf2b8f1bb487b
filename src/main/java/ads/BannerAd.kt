/*
 * Wraps one AdMob AdView for a container. Construction adds the view and hides the container,
 * scheduleLoad waits for a global layout pass, and loadAd then picks an adaptive size, sends the
 * request and shows the container only once the ad loads. The loaded flag keeps repeated layout
 * callbacks from making more than one request per instance. When disabled, no AdView is created
 * and scheduleLoad returns at once, so loadAd is never reached.
 */
package ads

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.music.slideshow.videoeditor.videomaker.R

class BannerAd(
    private val activity: Activity,
    private val container: FrameLayout?,
    private val disabled: Boolean = false,
) {
    /**
     * Created only when not disabled, and every path that touches it goes through scheduleLoad,
     * which checks disabled first.
     */
    private lateinit var adView: AdView
    // Guards against loading again on every layout pass
    private var loaded = false

    init {
        if (!disabled) {
            adView = AdView(activity.applicationContext)
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = android.view.Gravity.CENTER_HORIZONTAL
            adView.layoutParams = lp
            container?.addView(adView)
        }
        // Hidden even when disabled, so the container takes no space until a load succeeds.
        container?.visibility = View.GONE
    }

    fun computeAdSize(): AdSize {
        val metrics = DisplayMetrics()
        // API 30 and later read the current window bounds, and older versions read the metrics of
        // the default display.
        val window = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val b = activity.windowManager.currentWindowMetrics.bounds
            Rect(b.left, b.top, b.right, b.bottom)
        } else {
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            Rect(0, 0, width, height)
        }
        // Uses the container's measured width if it is nonzero, otherwise the full window width,
        // converted from pixels to dp; for example, a 1080 px container at density 2.625 gives 411
        // dp.
        val cs = container?.width?.toFloat() ?: 0f
        val adDensity = if (cs == 0f) window.width().toFloat() else cs
        val widthPx = (adDensity / activity.applicationContext.resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.applicationContext, widthPx)
    }

    enum class AdType { Anchored, Inline }

    fun scheduleLoad(type: AdType = AdType.Anchored, listener: AdListener? = null) {
        if (disabled) return
        val adId = activity.getString(R.string.smart_banner_ad_id)
        // The listener stays registered and fires on every layout pass, and loadAd ignores every
        // call after the first.
        container?.viewTreeObserver?.addOnGlobalLayoutListener {
            loadAd(adId, type, listener)
        }
    }

    private fun loadAd(adUnitId: String, type: AdType, listener: AdListener?) {
        if (loaded) return
        // Set before the request, so later layout passes do not retry a failed load.
        loaded = true
        adView.adUnitId = adUnitId
        if (type == AdType.Anchored) {
            adView.adSize = computeAdSize()
        } else {
            // Inline banners use a fixed width of 320 dp instead of the measured container width.
            adView.adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity.applicationContext, 320)
        }
        val request = AdRequest.Builder().build()
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container?.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failure hides the container again and forwards the error to the caller's
                // listener, if there is one.
                container?.visibility = View.GONE
                listener?.onAdFailedToLoad(adError)
                AnalyticsTracker.logAdmobBannerLoadFailed()
            }

            override fun onAdClicked() {
                AnalyticsTracker.logAdmobBannerClicked()
            }

            override fun onAdImpression() {
                AnalyticsTracker.logAdmobBannerImpression()
            }

            override fun onAdClosed() {
            }
        }
        adView.loadAd(request)
    }
}
