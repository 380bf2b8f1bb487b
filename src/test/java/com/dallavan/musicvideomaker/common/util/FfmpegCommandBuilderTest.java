/*
 * Builds the trim command for a 3-second clip kept in a folder whose name contains a space. It
 * runs the command through mobile-ffmpeg's asynchronous execute and waits on a latch for the
 * callback's return code. It then checks that the call succeeded and that the output lasts the
 * requested span.
 */
package com.dallavan.musicvideomaker.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The cut tool's command (T1), run through the FFmpeg stand-in as the export service runs it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class FfmpegCommandBuilderTest {

    @Test
    public void trimCommandCutsTheChosenPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The space in the folder name tests how paths are carried in the single command string: a
        // path split at the space would make FFmpeg fail.
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies/with space");
        File clip = TestMedia.clip(new File(dir, "clip.mp4"), 3);
        File out = new File(dir, "cut.mp4");

        // The output is checked to last 1.5 s, matching the second value of 1500 ms, so the check
        // treats it as a length counted from 500 ms; read as an end point, the cut would be only
        // 1.0 s.
        String command = FfmpegCommandBuilder.buildTrimCommand(app, clip.getAbsolutePath(), out.getAbsolutePath(), 500L, 1500L);
        CountDownLatch done = new CountDownLatch(1);
        // Starts at -1, which is not the success code, so a callback that never arrives cannot
        // pass for success.
        AtomicInteger rc = new AtomicInteger(-1);
        // The callback runs on another thread; the latch and the atomic carry its return code back
        // to the test thread.
        FFmpeg.executeAsync(command, (id, code) -> {
            rc.set(code);
            done.countDown();
        });
        TestMedia.await(done, 60);

        assertEquals(Config.RETURN_CODE_SUCCESS, rc.get());
        assertEquals(1.5, TestMedia.duration(out), 0.1);
    }
}
