package com.dallavan.musicvideomaker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import ads.AdsController
import app.media.DebugLog
import com.dallavan.musicvideomaker.activity.SplashActivity
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.music.slideshow.videoeditor.videomaker.R
import time.TimeUtils

abstract class MyApplicationKT : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver{

    private var adManager: AppOpenAdManager? = null
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Registered before anything else so onActivityStarted records currentActivity from the
        // first activity on.
        registerActivityLifecycleCallbacks(this)
        setupComponents()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Until this runs, onMoveToForeground skips showing because adManager is still null.
        adManager = AppOpenAdManager()
        adManager!!.loadAd(applicationContext)
    }
    abstract fun setupComponents()
    /** LifecycleObserver method that shows the app open ad when the app moves to foreground.  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        try {
            // No app open ad over the splash screen or over another ad's activity.
            if (currentActivity is SplashActivity || currentActivity is AdActivity) return
            if (AdsController.isAdShowing()) return

            // Show the ad (if available) when the app moves to foreground.
            if (currentActivity != null && adManager != null) {
                adManager!!.showAdIfAvailable(currentActivity!!)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /** Inner class that loads and shows app open ads.  */
    private inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false
        var isShowingAd = false

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        private var loadTime: Long = 0

        /**
         * Load an ad.
         *
         * @param context the context used to load the ad
         */
        fun loadAd(context: Context) {
            // No load is started while MyApplication.isAppInForeground() is true.
            if (MyApplication.isAppInForeground()) return
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable) {
                return
            }
            // Set before the request and cleared in both callbacks, so at most one load runs at a
            // time.
            isLoading = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(context, getString(R.string.ad_app_open_id), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad
                        isLoading = false
                        loadTime = TimeUtils.currentTimeMillis()
                        DebugLog.log("open_ad_loaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Called when an app open ad has failed to load.
                        isLoading = false
                        DebugLog.log("open_ad_fail_to_load")
                    }
                })
        }

        /**
         * numHours 4 gives 4 * 3,600,000 = 14,400,000 ms; an ad loaded longer ago counts as
         * unavailable.
         */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference = TimeUtils.currentTimeMillis() - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Check if ad exists and can be shown. */
        private val isAdAvailable: Boolean
            private get() {
                // Reports no ad while MyApplication.isAppInForeground() is true, even if one is
                // loaded.
                if (MyApplication.isAppInForeground()) return false
                return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
            }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(activity: Activity) {
            showAdWithListener(activity, EmptyCompleteListener())
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity                the activity that shows the app open ad
         * @param onShowAdCompleteListner the listener to be notified when an app open ad is complete
         */

        fun showAdWithListener(
            activity: Activity,
            onShowAdCompleteListner: OnShowAdCompleteListener
        ) {
            // If the app is in foreground, don't show the ad
            if (MyApplication.isAppInForeground()) return
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) return
            // The listener is notified on this path and after dismiss or show failure, but not on
            // the two early returns above.
            if (!isAdAvailable) {
                onShowAdCompleteListner.onComplete()
                loadAd(activity)
                return
            }
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // The ad is cleared after one use so it is never shown twice, then a fresh one
                    // is loaded.
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListner.onComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListner.onComplete()
                    loadAd(activity)
                    AnalyticsTracker.logEvent("open_ad_show_failed")
                }

                override fun onAdShowedFullScreenContent() {
                    AnalyticsTracker.logEvent("open_ad_show_done")
                }
            }
            // Set before show() so a second foreground event during display returns early.
            isShowingAd = true
            appOpenAd?.show(activity)
        }

        internal inner class EmptyCompleteListener : OnShowAdCompleteListener {
            override fun onComplete() {}
        }
    }

    interface OnShowAdCompleteListener {
        fun onComplete()
    }

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // Does nothing, and never calls the listener, if adManager has not been created yet.
        adManager?.showAdWithListener(activity, onShowAdCompleteListener)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Holds the last started activity; the shown code never clears it on stop or destroy.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
