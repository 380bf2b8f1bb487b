/*
 * Launch screen. It closes a duplicate launcher instance, starts the ad, billing, reminder and
 * file setup, and begins loading an interstitial unless the app is already in the foreground. Once
 * FileStorage.runDirectoryTasks calls back, it posts r for 5 seconds later. r opens MainActivity,
 * with or without the interstitial, and tells it through an extra whether an ad is shown. adLock
 * guards interstitialAd, which the load callbacks and r share, and navigated makes sure only the
 * first navigation starts MainActivity.
 */
package com.dallavan.musicvideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;
import com.dallavan.musicvideomaker.iap.BillingManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.music.slideshow.videoeditor.videomaker.R;

import ads.AdManager;

import appsupport.AppUpdateManager;

import app.editor.FileHelper;
import app.editor.MediaLoader;

import app.ads.InterstitialAdWrapper;
import app.ads.InterstitialLoadCallback;

import app.reminder.AlarmScheduler;
import app.reminder.NotificationHelper;

import app.music.task.TaskHub;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity {
    /**
     * Created in scheduleNavigation; it stays null until then, which is why onDestroy checks it.
     */
    public Handler h = null;

    public final Runnable r = new Runnable() {
        @Override
        public void run() {
            synchronized (adLock) {
                // With no ad stored, or with the app already in the foreground, MainActivity opens
                // with the ad extra false.
                if (interstitialAd == null || MyApplication.isAppInForeground()) {
                    navigateToMain(false);
                    return;
                }
                // MainActivity is started first with the extra true, so it skips one consent
                // refresh; the ad is then shown from this activity. Dismissing it releases the ad
                // manager, and a failure to show sets the update state to SHOW_UPDATE.
                navigateToMain(true);
                interstitialAd.show(SplashActivity.this, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdManager.release();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        AppUpdateManager.setUpdateState(AppUpdateManager.UpdateState.SHOW_UPDATE);
                    }
                });
            }
        }
    };
    /**
     * Only the first navigateToMain call wins compareAndSet; later calls do nothing.
     */
    public final AtomicBoolean navigated = new AtomicBoolean(false);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launcher start on top of an existing task just closes itself
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        AdManager.initialize(this);
        MediaLoader.getInstance().copyRawMusic(getApplicationContext());
        if (MyApplication.isAppInForeground()) {
            findViewById(R.id.text_notice_bottom).setVisibility(View.GONE);
        }
        // Set before the ad load; loadInterstitialAd switches it right away to SHOW_UPDATE when
        // the app is in the foreground.
        AppUpdateManager.setUpdateState(AppUpdateManager.UpdateState.ADS_ON_SPLASH);

        loadInterstitialAd();

        RemoteConfigUtils.initRemoteConfig(this);
        AdUtils.checkAdsPaused(this);
        TaskHub.getInstance().reset();
        FileHelper.prepare(this);
        // The billing client is started here only when a purchase is already recorded.
        if (BillingManager.getInstance().isPurchased())
            BillingManager.getInstance().initBillingClient(this.getApplicationContext());
        NotificationHelper.cancelNotification(this);
        // Clears the three alarm ids before scheduling the defaults again.
        AlarmScheduler.cancelAlarms(this, 12390, 12380, 12370);
        AlarmScheduler.scheduleDefaultAlarms(this);
        FileStorage.resetStepRate(this);
        requestPermissionsAndProceed();
        AnalyticsTracker.logEvent("screen_splash");
    }
    private void scheduleNavigation() {
        h = new Handler(Looper.getMainLooper());
        // r runs on the main thread 5000 ms after this call, so the ad load has that long to
        // finish.
        h.postDelayed(r, 5_000);
    }

    /**
     * Empty on purpose: back presses on the splash screen are ignored.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Removes a pending r, so no navigation fires after the activity is destroyed.
        if (h != null) h.removeCallbacks(r);
        super.onDestroy();
    }

    public final Object adLock = new Object();
    public InterstitialAdWrapper interstitialAd = null;

    public final void loadInterstitialAd() {
        // In the foreground no ad is loaded and interstitialAd stays null, so r navigates without
        // an ad.
        if (MyApplication.isAppInForeground()) {
            AppUpdateManager.setUpdateState(AppUpdateManager.UpdateState.SHOW_UPDATE);
            return;
        }
        InterstitialAdWrapper.load(getApplicationContext(), new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAdWrapper ad, AdManagerInterstitialAd raw) {
                // Both callbacks write under adLock so that r, which also holds the lock, sees
                // either no ad or the stored one.
                synchronized (adLock) {
                    interstitialAd = ad;
                }
            }

            @Override
            public void onAdFailedToLoad(InterstitialAdWrapper placeholder, @NonNull String errorMessage) {
                synchronized (adLock) {
                    // Whatever object the failure callback passes is stored, so r treats it like a
                    // loaded ad unless it is null.
                    interstitialAd = placeholder;
                }
            }
            @Override
            public void onSkipped() {
            }
        }, true);
    }

    public final void navigateToMain(boolean showAdsAtMainAtivity) {
        if (navigated.compareAndSet(false, true)) {
            // This activity is finished before MainActivity starts, so it does not stay in the
            // back stack.
            finish();
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra(MainActivity.SHOW_ADS_EXTRA, showAdsAtMainAtivity);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else belongs to the inner if: for request code 19000, granted permissions retry the
        // setup and missing ones close the splash. Other request codes do nothing.
        if (requestCode == 19000)
            if (hasPermissions(this)) requestPermissionsAndProceed();
            else finish();
    }

    public final void requestPermissionsAndProceed() {
        // scheduleNavigation is handed in as the callback, so the 5-second timer is set by
        // runDirectoryTasks rather than started directly in onCreate.
        FileStorage.runDirectoryTasks(this, this::scheduleNavigation);
    }
}
