/*
 * In setUp, each test gets a 3-second clip and an output path in DCIM/MusicVideoMaker. The test
 * then starts one tool through ToolboxFuncService.Companion and calls runStartedService, which
 * builds the service from the queued start Intent, attaches a listener and runs it to the end. The
 * listener writes lastError and maxProgress into the test's fields, which the asserts read after
 * the latch opens. Firebase is set up with the app's remote config defaults first, because the
 * compress tool's bit-rate limit comes from them.
 */
package com.dallavan.musicvideomaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dallavan.musicvideomaker.bean.CompressQuality;
import com.dallavan.musicvideomaker.bean.Video;
import com.soltara.gl.srv.BaseExportService;

import app.error.ErrorInfo;
import devicehost.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** The toolbox tools that run in ToolboxFuncService: compress (7), slow motion (9), reverse (10). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolboxFuncServiceTest {
    private Application app;
    private Video video;
    private File out;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the remote config's defaults, as the splash loads them
        com.google.firebase.FirebaseApp.initializeApp(app);
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(com.music.slideshow.videoeditor.videomaker.R.xml.remote_config_defaults);
        File clip = TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3);
        video = new Video("clip", clip.getAbsolutePath(), 3000L, clip.lastModified());
        // The size is set on the bean by hand because the constructor takes only name, path,
        // length and date.
        video.width = 160;
        video.height = 120;
        out = new File(Environment.getExternalStorageDirectory(), "DCIM/MusicVideoMaker/Video_out.mp4");
        // The folder is created here, but no file is written, so the refusal test can require that
        // the output never appears.
        out.getParentFile().mkdirs();
    }

    /**
     * JUnit makes a new instance for each test method, so these start as null and 0 for every
     * test; they are written from the listener and read only after the latch opens.
     */
    private ErrorInfo lastError;
    private int maxProgress;

    /** Runs the start request the tool sent, as the bound export screen would, until it ends. */
    private boolean runStartedService() throws Exception {
        // Takes the Intent queued by the Companion start call; this returns nothing if no tool was
        // started first.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        ServiceController<ToolboxFuncService> controller = Robolectric.buildService(ToolboxFuncService.class, started);
        ToolboxFuncService service = controller.create().get();
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean();
        service.setListener(new BaseExportService.ExportListener() {
            @Override
            public void onRecordFinish(boolean isSuccess, boolean isCancelled, ErrorInfo errorInfo) {
                success.set(isSuccess);
                lastError = errorInfo;
                done.countDown();
            }

            @Override
            public void onRecordProgress(int progress) {
                // The largest value is kept rather than the last, so the progress check reads the
                // peak of the run.
                maxProgress = Math.max(maxProgress, progress);
            }
        });
        controller.startCommand(0, 1);
        TestMedia.await(done, 60);
        return success.get();
    }

    @Test
    public void compressWritesASmallerVideo() throws Exception {
        // The remote config's defaults check the bit rate: only a video of 2 Mbps and more is compressed.
        File big = TestMedia.make(new File(Environment.getExternalStorageDirectory(), "Movies/big.mp4"),
                "-f", "lavfi", "-i", "testsrc=d=3:s=320x240:r=25", "-f", "lavfi", "-i", "sine=d=3", "-shortest",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-b:v", "3M", "-minrate", "3M", "-maxrate", "3M",
                "-bufsize", "1M", "-x264-params", "nal-hrd=cbr", "-c:a", "aac");
        // The 320x240 source at a constant 3 Mbps is above the 2 Mbps limit, and its 3000 ms
        // length matches d=3.
        Video bigVideo = new Video("big", big.getAbsolutePath(), 3000L, big.lastModified());
        // The expected width of 256 is 320 × 0.8, and the 3.0 s length check confirms that
        // compressing keeps the full duration.
        ToolboxFuncService.Companion.startCompress(app, bigVideo, out.getAbsolutePath(), CompressQuality.MEDIUM, 0.8f, -1, -1);
        assertTrue(runStartedService());
        assertEquals(256, TestMedia.width(out));
        assertEquals(3.0, TestMedia.duration(out), 0.2);
    }

    @Test
    public void slowMotionDoublesTheLength() throws Exception {
        // At 0.5f the 3 s clip becomes 3 / 0.5 = 6 s, which is what the length check expects.
        ToolboxFuncService.Companion.startSpeed(app, video, out.getAbsolutePath(), 0.5f);
        assertTrue(runStartedService());
        assertEquals(6.0, TestMedia.duration(out), 0.3);
        // The percentage is of the slowed output's length: it ends at 100, not at 200.
        assertTrue("progress " + maxProgress, maxProgress >= 90 && maxProgress <= 100);
    }

    @Test
    public void reverseOfAPartKeepsThatPartsLength() throws Exception {
        // The part runs from 1000 to 3000 ms, so 3000 − 1000 = 2000 ms, which is also the next
        // value and the 2.0 s checked below.
        ToolboxFuncService.Companion.startReverse(app, video, out.getAbsolutePath(), 1000L, 3000L, 2000L, false);
        assertTrue(runStartedService());
        assertEquals(2.0, TestMedia.duration(out), 0.2);
    }

    @Test
    public void compressRefusesAVideoUnder2Mbps() throws Exception {
        // The clip from setUp fails the 2 Mbps check, so the run must end in failure, report error
        // code 2 and leave no output file.
        ToolboxFuncService.Companion.startCompress(app, video, out.getAbsolutePath(), CompressQuality.MEDIUM, 0.8f, -1, -1);
        assertFalse(runStartedService());
        assertEquals(2, lastError.getCode());
        assertFalse(out.exists());
    }
}
