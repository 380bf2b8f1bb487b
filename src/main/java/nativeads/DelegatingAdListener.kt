/*
 * Passes the clicked, failed, impression and loaded events to an optional AdListener, and does
 * nothing for an event when that listener is null.
 */
package nativeads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class DelegatingAdListener(private val listener: AdListener?) : AdListener() {
    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        listener?.onAdFailedToLoad(error)
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }
}
