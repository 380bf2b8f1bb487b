/*
 * Sends analytics events through AnalyticsTracker, by name alone or with a Bundle of parameters,
 * and the interstitial helpers log fixed event names.
 */
package com.dallavan.musicvideomaker.common.util

import android.os.Bundle

object AnalyticsUtil {

    @JvmStatic
    fun logInterstitialClick() {
        logEvent(AdEventNames.interstitialClick)
    }

    @JvmStatic
    fun logInterstitialImpression() {
        logEvent(AdEventNames.interstitialImpression)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        AnalyticsTracker.logEvent(eventName)
    }

    @JvmStatic
    fun logEventWithParams(eventName: String, param: Bundle) {
        AnalyticsTracker.logEventWithBundle(eventName, param)
    }

    /**
     * Names for ad interstitial events, passed through logEvent unchanged.
     */
    object AdEventNames {
        val interstitialImpression = "ads_impr_inter"
        val interstitialClick = "ads_clicked_inter"
    }
}
