/*
 * Tests AudioSpeedTask. It cuts a range out of a song, changes its speed and volume, and writes
 * the result to a file; call() returns a result code. The first test checks the output's length
 * for a 4 s range at 2x. The second checks that a missing input throws and writes nothing.
 */
package app.music.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import devicehost.TestMedia;

/** The change-music tool's track preparation: the cut range and the speed set the track's length. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioSpeedTaskTest {

    @Test
    public void doubleSpeedOverACutRangeHalvesItsLength() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 6 s song, long enough to hold the 1..5 s range used below.
        File song = TestMedia.song(new File(context.getCacheDir(), "song.m4a"), 6);
        File out = new File(context.getCacheDir(), "cut_music.aac");

        // 1 s .. 5 s at 2x (volume 0.5): 4 s of music played in 2 s.
        int rc = new AudioSpeedTask(context, song.getAbsolutePath(), out.getAbsolutePath(), 1000L, 5000L, 2f, 0.5f).call();

        // A return code of 0 is the success case this test expects from call().
        assertEquals(0, rc);
        // The tolerance of 0.15 s allows for encoder frame padding at the file's ends.
        assertEquals(2.0, TestMedia.duration(out), 0.15);
    }

    @Test
    public void aMissingTrackFailsAndLeavesNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        File out = new File(context.getCacheDir(), "none.aac");
        // The input path does not exist, so the task must fail before any output is produced.
        AudioSpeedTask task = new AudioSpeedTask(context, "/no/such/song.mp3", out.getAbsolutePath(), 0L, -1L, 1f, 1f);

        assertThrows(IllegalStateException.class, task::call);
        // No partial output file may be left behind after the failure.
        assertFalse(out.exists());
    }
}
