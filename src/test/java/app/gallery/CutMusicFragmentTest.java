/*
 * Checks that the music page's cut returns a song trimmed to the chosen start and end. A 4 s song
 * is placed on the device and its length is registered with ShadowMediaPlayer. The page is hosted
 * in a bare FragmentActivity, its positions are set directly, and its use button is clicked. The
 * cut runs off the main thread, so the test idles the main looper until the callback passed to
 * newInstance receives a Music. The callback's reported duration and the file's real length are
 * then compared.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallavan.musicvideomaker.bean.Music;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import devicehost.TestMedia;

/** P5: the music page's cut keeps the chosen range of the song (through AudioSpeedTask and FFmpeg). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CutMusicFragmentTest {

    @Test
    public void cutKeepsTheChosenRange() throws Exception {
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/tune.mp3"), 4);
        // Robolectric's media player reads no file, so the path is given a 4000 ms duration and 0
        // ms preparation delay up front; without it the page cannot prepare the song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Music music = new Music("tune", song.getAbsolutePath(), false);
        music.setDuration(4000);
        List<Music> cut = new ArrayList<>();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set before setup so that the fragment's layout can resolve the theme's
        // attributes when it inflates.
        activity.setTheme(R.style.ThemeDark);
        controller.setup();
        // cut::add is the result callback, so the list fills only when the cut finishes.
        CutMusicFragment page = CutMusicFragment.newInstance(music, cut::add);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Setting the fields directly stands in for dragging the range handles: 1000..3000 ms is a
        // 2000 ms range.
        page.startPosition = 1000;
        page.endPosition = 3000;
        page.requireView().findViewById(R.id.btn_use).performClick();
        // Polls at most 600 passes of 50 ms, about 30 s, idling the main looper so the result
        // posted back to it is delivered.
        for (int i = 0; i < 600 && cut.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, cut.size());
        assertEquals(2000, cut.get(0).getDuration());
        // The file itself must play for 2.0 s within 0.1 s, not just carry a 2000 ms label.
        assertEquals(2.0, TestMedia.duration(new File(cut.get(0).getPath())), 0.1);
    }
}
