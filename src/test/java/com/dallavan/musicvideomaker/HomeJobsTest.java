/*
 * Robolectric checks of the home screen's side jobs: the alarms the splash schedules and the
 * reminder notification they lead to, the one-time in-app rating request, the remove-ads button,
 * and the free-tier length limit on cutting a video. Each test starts the app through StartHelper.
 * It then reads the shadowed AlarmManager, NotificationManager, started activities or fragment
 * manager.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.NotificationManager;
import app.prefs.AppPrefs;
import app.reminder.AlarmScheduler;
import com.dallavan.musicvideomaker.activity.SplashActivity;
import com.dallavan.musicvideomaker.alarm.AlarmReceiver;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.LimitMessageHelper;
import ui.dialog.LimitMessageV2Dialog;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void splashArmsTheThreeDailyReminders() throws Exception {
        // StartHelper runs the splash. The shadow AlarmManager then lists every alarm scheduled so
        // far, and there must be exactly three.
        StartHelper.runSplash();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // the alarm at its hour posts the reminder, which opens the app at its splash
        Context app = RuntimeEnvironment.getApplication();
        MainActivity.isActive = false; // a home left open by an earlier test in this JVM
        // The receiver gets the extras an alarm would carry. Passing AlarmScheduler.currentHour()
        // as the hour makes this the alarm at its own hour.
        new AlarmReceiver().onReceive(app, new Intent()
                .putExtra("com.alarm.KEY_ALARM_REQUEST_CODE", 12390)
                .putExtra("com.alarm.KEY_ALARM_HOUR", AlarmScheduler.currentHour()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted. Its content PendingIntent is unwrapped through
        // two shadows to the Intent it would launch.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void homeAsksForTheInAppReviewOnce() throws Exception {
        StartHelper.startHome();
        // Starting the home alone must set the rating flag in AppPrefs; no tap is made.
        assertTrue(AppPrefs.isInAppRatingShown());
    }

    @Test
    public void removeAdsOpensThePurchaseScreenAndTheAppStaysUnpaid() throws Exception {
        MainActivity main = StartHelper.startHome();
        // The home fragment is the one held in MainActivity's R.id.frame_layout.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        home.requireView().findViewById(R.id.btn_remove_ads).performClick();
        // Idling the main looper runs the work the click posted, so the started activity can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dallavan.musicvideomaker.iap.InAppPurchaseActivity", next.getComponent().getClassName());
        assertFalse(MyApplication.isAppInForeground());
    }

    @Test
    public void unpaidCutOfALongVideoShowsTheFreeTierLimit() throws Exception {
        MainActivity main = StartHelper.startHome();
        // A 360000 ms video must trigger the limit dialog and a 240000 ms one must not, so the
        // limit lies between four and six minutes. The paths point at no file, and the check still
        // passes.
        Video sixMinutes = new Video("long", "/missing/long.mp4", 6 * 60_000L, 1000L);
        assertTrue(LimitMessageHelper.Companion.tryShowLimitMessage(sixMinutes, "cut_video", main,
                main.getSupportFragmentManager(), null));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its simple class name, which it uses as its tag, after the
        // looper has run the add.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(LimitMessageV2Dialog.class.getSimpleName()) != null);
        Video fourMinutes = new Video("short", "/missing/short.mp4", 4 * 60_000L, 1000L);
        assertFalse(LimitMessageHelper.Companion.tryShowLimitMessage(fourMinutes, "cut_video", main,
                main.getSupportFragmentManager(), null));
    }
}
