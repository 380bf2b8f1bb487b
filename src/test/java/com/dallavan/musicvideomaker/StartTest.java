/*
 * Checks the launch path through StartHelper. The splash's timer starts MainActivity, which shows
 * MainFragment. Back on home shows ExitAppFragment, whose yes button finishes the activity. With
 * no purchase, the app stays unpaid and keeps ads on.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exit.ExitAppFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashTimerLeadsToHomeWithMainFragment() throws Exception {
        Intent next = StartHelper.runSplash();
        assertNotNull("SplashActivity started no MainActivity", next);
        // Only the extra's presence is checked, not its value.
        assertTrue(next.hasExtra(MainActivity.SHOW_ADS_EXTRA));
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof MainFragment);
    }

    @Test
    public void backOnHomeOpensExitScreenAndYesFinishes() throws Exception {
        MainActivity main = StartHelper.startHome();
        // Back on home does not finish the activity; it swaps the exit screen into frame_layout.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof ExitAppFragment);
        assertFalse(main.isFinishing());
        // There is no looper idle after the click, so the yes button finishes the activity
        // synchronously.
        shown.requireView().findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unpaidByDefault() throws Exception {
        StartHelper.startHome();
        // no store answers: the premium flag stays off and the ad paths stay on
        assertFalse(MyApplication.isAppInForeground());
        assertFalse(com.dallavan.musicvideomaker.common.util.AdUtils.isAdsPaused(null));
        // BillingManager reports no purchase because no store ever answers.
        assertEquals(false, com.dallavan.musicvideomaker.iap.BillingManager.getInstance().isPurchased());
    }
}
