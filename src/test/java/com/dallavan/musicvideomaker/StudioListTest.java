/*
 * Checks the list of made videos on home and in the studio. Each test first inserts a Video row
 * through StudioDao, then launches, so the home's first preview page, tagged "f0", has an item to
 * show. The tests cover a row tap opening the player with the video's path, "more" opening
 * StudioFragment, studio rows that are numbered and selectable in select mode, and an activity
 * recreate while the info dialog is open, which lands back on MainFragment.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.StudioFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.db2.StudioDao;
import app.videoplayer.MediaPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class StudioListTest {

    @Test
    public void homePreviewListsTheMadeVideoPlaysItAndMoreOpensTheStudio() throws Exception {
        File video = Files.createTempFile("made", ".mp4").toFile();
        // Writes three bytes so the file is not empty.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The row goes into the database before the home starts, so the first load of the preview
        // page lists it.
        StudioDao.insertVideoOnce(RuntimeEnvironment.getApplication(), new Video("made", video.getAbsolutePath(), 4L, 1000L));

        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // waitForPage returns only once the page has at least one item, or the page as it is after
        // the time runs out, so the count assert reports a failure.
        MediaPickerFragment page = waitForPage(home);
        assertEquals(1, page.getAdapterItemCount());

        // a tap on the row plays the video in the app's player
        home.onItemClick(page.getMedia(), 0);
        android.content.Intent play = shadowOf(main).getNextStartedActivity();
        // The player activity is compared by its class name string.
        assertEquals("com.dallavan.musicvideomaker.activity.exoplayer.ExoPlayerActivityKt", play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));

        // The second "more" link replaces home with the studio in frame_layout.
        home.requireView().findViewById(R.id.tv_more_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof StudioFragment);
    }

    @Test
    public void studioRowsNumberTheVideosAndSelectByTheirOptionButtonInSelectMode() throws Exception {
        File video = Files.createTempFile("made", ".mp4").toFile();
        StudioDao.insertVideoOnce(RuntimeEnvironment.getApplication(), new Video("made", video.getAbsolutePath(), 4L, 1000L));

        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitForPage(home);
        home.requireView().findViewById(R.id.tv_more_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StudioFragment studio = (StudioFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView list = null;
        // Polls up to 200 times for the studio's current page to have a laid-out recycler with
        // rows; getCurrentFragment is an Optional, so an absent page gives null and the loop keeps
        // going.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = studio.getCurrentFragment().map(p -> (RecyclerView) p.requireView().findViewById(R.id.recycler_view)).orElse(null);
            Thread.sleep(10);
        }
        View row = list.getChildAt(0);
        // The first row's number is zero-padded to two digits.
        assertEquals("01", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("made", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());

        studio.multiSelectButton.performClick();
        // Two seconds of looper time let the mode change settle and pass the click guard before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The delete button is not selected until a row is selected.
        assertFalse(studio.deleteButton.isSelected());
        // In select mode a row's option button selects the row, which selects the delete button.
        row.findViewById(R.id.btn_option).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(studio.deleteButton.isSelected());
    }

    @Test
    public void rotatingWithAVideosInfoOpenKeepsTheAppRunning() throws Exception {
        File video = Files.createTempFile("made", ".mp4").toFile();
        Video made = new Video("made", video.getAbsolutePath(), 4L, 1000L);
        StudioDao.insertVideoOnce(RuntimeEnvironment.getApplication(), made);

        // The controller is kept so the same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StartHelper.runSplash()).setup();
        MainFragment home = (MainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitForPage(home);
        home.requireView().findViewById(R.id.tv_more_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StudioFragment studio = (StudioFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Calls the action listener's info handler directly with the inserted video, which opens
        // its info dialog.
        studio.mediaActionListener.onInfo(made);
        shadowOf(Looper.getMainLooper()).idle();

        // the system makes the screen and the open dialog again; the app then starts its home afresh
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MainFragment);
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is its
     * position, so "f0" is the first page. Polls up to 200 times for it to have items.
     */
    private static MediaPickerFragment waitForPage(MainFragment home) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = home.getChildFragmentManager().findFragmentByTag("f0");
            if (f instanceof MediaPickerFragment && ((MediaPickerFragment) f).getAdapterItemCount() > 0) {
                return (MediaPickerFragment) f;
            }
            Thread.sleep(10);
        }
        return (MediaPickerFragment) home.getChildFragmentManager().findFragmentByTag("f0");
    }
}
