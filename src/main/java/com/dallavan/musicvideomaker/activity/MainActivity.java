/*
 * Hosts the app's home screen. On creation it puts a MainFragment into R.id.frame_layout, starts
 * background helpers and registers a local broadcast receiver and a default-network callback.
 * Local broadcasts either refresh the added home and studio fragments or switch the home tab after
 * an export. Media changes, reported by a content observer or a storage-mount receiver, set the
 * shared mediaChanged flag, which onRestart consumes with one refresh. The static current and
 * adsFromSplash fields link it to other screens: current is set in onStart and cleared in
 * onDestroy, and adsFromSplash comes from the splash intent and suppresses one ad-consent refresh
 * in onResume.
 */
package com.dallavan.musicvideomaker.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.StudioFragment;
import com.dallavan.musicvideomaker.iap.BillingManager;
import com.dallavan.musicvideomaker.service.ImageCreatorService2;
import com.music.slideshow.videoeditor.videomaker.R;

import appsupport.AppUpdateManager;
import appsupport.ConsentManager;

import app.base.BaseFragment;

import app.toolbox.ToolboxFragment;

import ui.dialog.RateDialog2;

import app.editor.Downloader;
import app.editor.ExportResolution;
import app.editor.TextDataLoader;

import app.exit.ExitAppBottomSheet;
import app.exit.ExitAppFragment;

import java.util.Optional;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.DebugLog;

import app.prefs.InAppRating;

import helper.AppHelper;
import helper.RatingPrefs;

public class MainActivity extends BaseActivity {
    /**
     * Created in onCreate on the activity's handler; it receives media-store changes only after
     * registerMediaObservers has been called.
     */
    public MediaObserver mediaObserver;
    public static final String SHOW_ADS_EXTRA = "show-ads-at-splash-act";
    /**
     * Shared by all instances: set from the launching intent's extra in onCreate and cleared by
     * the first onResume that sees it true.
     */
    public static final AtomicBoolean adsFromSplash = new AtomicBoolean(false);
    /**
     * While true, onResume skips the update check and the review prompt; onDestroy resets it to
     * false.
     */
    public static final AtomicBoolean adsSuppressed = new AtomicBoolean(false);
    /**
     * Set from the observer or the mount receiver, and cleared by compareAndSet in onRestart, so
     * several changes made while stopped cause a single refresh.
     */
    public final AtomicBoolean mediaChanged = new AtomicBoolean(false);
    public MainFragment homeFragment;

    public static boolean isActive = false;
    /**
     * Set in onStart; onDestroy clears it only if it still points to this instance, so destroying
     * an older instance does not erase a newer one.
     */
    public static MainActivity current = null;
    public Handler handler = null;
    private ConnectivityManager.NetworkCallback networkCallback = null;
    public ConsentManager adManager = null;
    /**
     * Registered twice in onCreate, once for each action, and unregistered once in onDestroy; both
     * actions arrive through LocalBroadcastManager.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (Objects.equals(i.getAction(), "ACTION_UPDATE_STUDIO")) {
                refreshFragments();
            } else if ("ACTION_HOME_WHEN_EXPORT_DONE".equals(i.getAction())) {
                int type =
                        i.getIntExtra("INTENT_EXTRA_FUNCTION_TYPE", -1);
                DebugLog.log("zzzz funcType=" + type);
                if (type != -1) {
                    applyFunctionType(type);
                }
            }
        }
    };
    /**
     * Types 0 to 4 select tab 0 and type 5 selects tab 1; any other value, or a null homeFragment,
     * does nothing. For example, type 5 calls selectTabDelayed(1).
     */
    public final void applyFunctionType(@MainFragment.FunctionType int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                Optional.ofNullable(homeFragment).ifPresent(hF -> hF.selectTabDelayed(0));
                break;
            case 5:
                Optional.ofNullable(homeFragment).ifPresent(hF -> hF.selectTabDelayed(1));
                break;
            default:
                break;
        }
    }

    /**
     * A null context returns without sending. Only receivers registered with LocalBroadcastManager
     * in this process, such as updateReceiver, get the intent.
     */
    public static void sendExportDoneBroadcast(Context ctx, @MainFragment.FunctionType int type) {
        if (ctx == null) return;
        Intent intent = new Intent("ACTION_HOME_WHEN_EXPORT_DONE");
        intent.putExtra("INTENT_EXTRA_FUNCTION_TYPE", type);
        (LocalBroadcastManager.getInstance(ctx)).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Billing state is reset before the activity is torn down.
        BillingManager.getInstance().reset();
        super.finish();
    }

    public void removeEditorFragments() {
        // Only StudioFragment instances that are still added are removed; other fragments are left
        // in place.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof StudioFragment && f.isAdded()) removeFragment(f);
        }
    }

    @Override
    public void onBackPressed() {
        // What back does depends on the fragment in frame_layout. For MainFragment, showExitDialog
        // always returns true, so the default back is never reached. Studio and toolbox fragments
        // handle back themselves, and other BaseFragments pop the back stack.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (f instanceof MainFragment) {
            if (showExitDialog()) return;
        } else if (f instanceof StudioFragment) {
            ((StudioFragment) f).onBack();
            return;
        } else if (f instanceof ToolboxFragment) {
            ((ToolboxFragment) f).onBack();
            return;
        } else if (f instanceof BaseFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns null before the first onStart and after this instance is destroyed.
     */
    public static MainActivity getInstance() {
        return current;
    }

    public static void showHomeTab(MainFragment mainFragment) {
        mainFragment.selectTabDelayed(0);
    }

    public static void showProjectTab(MainFragment mainFragment) {
        mainFragment.selectTabDelayed(1);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        adManager = new ConsentManager(this);
        Intent callerIntent = getIntent();
        // A missing extra counts as false, so a launch that does not come from the splash screen
        // keeps the normal ad refresh.
        boolean showAdsAtSplash = callerIntent.getBooleanExtra(SHOW_ADS_EXTRA, false);
        adsFromSplash.set(showAdsAtSplash);
        setContentView(R.layout.activity_main);
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        handler = new Handler();
        mediaObserver = new MediaObserver(handler);
        isActive = true;
        Downloader.ensureStarted(getApplicationContext(), "");
        ImageCreatorService2.startDummy(getApplicationContext());
        TextDataLoader.getInstance().load(this);
        this.homeFragment = new MainFragment();
        replaceFragment(this.homeFragment, R.id.frame_layout, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The device's screen width in pixels becomes the largest side allowed for exports.
        ExportResolution.setExportMaxSide(metrics.widthPixels);
        // Registration failures are only logged; the activity continues without broadcast updates.
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_STUDIO"));
            LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("ACTION_HOME_WHEN_EXPORT_DONE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerNetworkCallback();
        BillingManager.getInstance().loadSaleConfig();
    }

    @Override
    public void onDestroy() {
        // Clears any suppression, so the next instance starts with the update and review checks
        // enabled.
        adsSuppressed.compareAndSet(true, false);
        isActive = false;
        if (current == this) current = null;
        if (networkCallback != null) {
            try {
                ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            networkCallback = null;
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // compareAndSet reads and clears the flag in one step, so only one refresh runs per batch
        // of changes.
        if (this.mediaChanged.compareAndSet(true, false)) requestRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adsSuppressed.get()) {
            AppUpdateManager.onResumeCheck(this);
            InAppRating.requestReviewIfNeeded(this);
        }
        // Arriving from the splash screen with an ad shown skips one refresh
        if (MainActivity.adsFromSplash.get()) {
            MainActivity.adsFromSplash.set(false);
            return;
        }
        refreshAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Static field written through the instance; it holds whichever instance started last.
        this.current = this;
    }

    public void registerMediaMountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media mount broadcasts carry a file-scheme data URI, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("file");
        Context app = getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context ctx, Intent intent) {
                if (ctx == null || intent == null) return;
                intent.toString();
                // A null action throws here rather than in the string switch below.
                Objects.requireNonNull(intent.getAction());
                switch (intent.getAction()) {
                    case Intent.ACTION_MEDIA_MOUNTED:
                    case Intent.ACTION_MEDIA_BAD_REMOVAL:
                    case Intent.ACTION_MEDIA_UNMOUNTED:
                    case Intent.ACTION_MEDIA_REMOVED:
                        // While in the background the refresh waits for onRestart
                        if (MainActivity.this.isInBackground)
                            MainActivity.getMediaChangedFlag(MainActivity.this).set(true);
                        else MainActivity.forwardRequestRefresh(MainActivity.this);
                        break;
                    default:
                        break;
                }
            }
        }, intentFilter);
    }

    public void registerMediaObservers() {
        // Each call passes true for notifyForDescendants, so changes to any item under these three
        // collections reach the same observer.
        registerObserver(this.mediaObserver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        registerObserver(this.mediaObserver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        registerObserver(this.mediaObserver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    public final void registerObserver(ContentObserver observer, Uri uri) {
        getApplicationContext().getContentResolver().registerContentObserver(uri, true, observer);
    }

    public void unregisterMediaObservers() {
        // One call removes the observer from all three URIs, because the same instance was
        // registered for each of them.
        getApplicationContext().getContentResolver().unregisterContentObserver(this.mediaObserver);
    }

    public final void refreshAds() {
        // Does nothing if called before onCreate has created the consent manager.
        if (this.adManager != null) this.adManager.requestConsentInfo();
    }

    public final void showRatingDialog() {
        // Positive and negative answers both clear the rating state. Positive then opens the
        // store, and negative opens an email whose subject is a fixed app label followed by
        // ":Rating-Feedback". Later marks the app as rated and closes the activity.
        DialogFragment rateDialog = RateDialog2.newInstance(new RateDialog2.RateDialogListener() {
            @Override
            public void onRatePositive() {
                RatingPrefs.setRatingState(getApplicationContext(), false);
                AppHelper.openAppStore(getApplicationContext());
            }

            @Override
            public void onRateNegative() {
                RatingPrefs.setRatingState(MainActivity.this.getApplicationContext(), false);
                FileStorage.sendEmail(MainActivity.this, String.format(Locale.US, "[%s]:Rating-Feedback", "MusicVideoMaker"), "feedback@mail.example");
            }

            @Override
            public void onLaterClick() {
                RatingPrefs.markRated(getApplicationContext());
                MainActivity.this.finish();
            }
        });
        rateDialog.show(getSupportFragmentManager(), rateDialog.getClass().getName());
    }

    @SuppressLint("NonConstantResourceId")
    public final boolean showExitDialog() {
        // In the foreground a bottom sheet is shown; otherwise a full ExitAppFragment is added
        // over frame_layout. Either way it returns true, so onBackPressed stops there.
        if (MyApplication.isAppInForeground())
            ExitAppBottomSheet.newInstance((v) -> onYesClick(v)).show(getSupportFragmentManager(), ExitAppBottomSheet.class.getName());
        else
            addFragment(ExitAppFragment.newInstance(this::onExitDialogClick), R.id.frame_layout, 0);
        return true;
    }

    private void onExitDialogClick(View view) {
        // tv_no goes through onBackPressed, so the fragment now in frame_layout decides what back
        // does; tv_yes finishes, and any other id is ignored.
        int id = view.getId();
        if (id != R.id.tv_no) {
            if (id == R.id.tv_yes) finish();
        } else {
            onBackPressed();
        }
    }

    private void onYesClick(View view) {
        if (view.getId() == R.id.tv_yes) finish();
    }

    /**
     * Static forwarders that reach instance members given an explicit activity, as the inner
     * receiver and observer do.
     */
    public static AtomicBoolean getMediaChangedFlag(MainActivity activity) {
        return activity.mediaChanged;
    }

    public static void forwardFunctionType(MainActivity activity, int type) {
        activity.applyFunctionType(type);
    }

    public static void forwardRequestRefresh(MainActivity activity) {
        activity.requestRefresh();
    }

    /**
     * Inner class that writes the enclosing activity's mediaChanged flag and never refreshes
     * directly.
     */
    public class MediaObserver extends ContentObserver {
        public final String tag = "MyContentObserver";
        /**
         * Starts at 0, so the first change always passes the 500 ms check.
         */
        public long lastChangeMillis = 0L;

        public MediaObserver(Handler handler) {
            super(handler);
        }

        // Changes arriving within 500 ms of the last recorded one are ignored
        @Override
        public void onChange(boolean selfChange) {
            long now = System.currentTimeMillis();
            // Ignored changes do not move the timestamp. With changes at 1000, 1300 and 1600 ms,
            // 1000 is recorded, 1300 is skipped because only 300 ms passed, and 1600 is recorded
            // because 600 ms passed since 1000.
            if (now - lastChangeMillis > 500L) {
                lastChangeMillis = now;
                MainActivity.getMediaChangedFlag(MainActivity.this).set(true);
            }
        }
    }

    public void refreshFragments() {
        // Only added fragments are refreshed: MainFragment reloads everything, and StudioFragment
        // reloads its child fragments.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && f.isAdded()) ((MainFragment) f).refreshAll();
            else if (f instanceof StudioFragment && f.isAdded())
                ((StudioFragment) f).refreshChildFragments();
        }
    }

    public final void registerNetworkCallback() {
        try {
            // registerDefaultNetworkCallback exists only from API 24, so older devices register no
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getSystemService can return null, and the Optional then skips registration.
                Optional.ofNullable(
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                        .ifPresent(this::registerNetworkCallbackOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNetworkCallbackOn(ConnectivityManager connectivityManager) {
        // Stored so onDestroy can unregister the same callback instance.
        networkCallback = new NetworkStateListener(this);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public final void requestRefresh() {
        refreshFragments();
    }

    /**
     * Writes the static flag, so suppression applies to whichever instance resumes next.
     */
    public void setAdsSuppressed(boolean suppressed) {
        adsSuppressed.set(suppressed);
    }
}
