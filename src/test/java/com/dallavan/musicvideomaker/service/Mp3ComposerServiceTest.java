/*
 * Starts the MP3 export for the 0.5 s to 2.5 s part of a 3-second clip. It takes the start Intent
 * that startExport queued, builds the service from it, attaches a listener and only then delivers
 * the start command, waiting up to 60 s on a latch. The listener stores the success flag and the
 * latest progress value. The test then checks the output's length, where progress ended and the
 * codec of its first stream.
 */
package com.dallavan.musicvideomaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.dallavan.musicvideomaker.bean.Video;
import com.soltara.gl.srv.BaseExportService;

import app.background2.MediaClip;
import app.error.ErrorInfo;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import com.arthenica.mobileffmpeg.FFprobe;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The MP3 tool (type 5): the chosen part of a video's sound becomes an MP3 file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Mp3ComposerServiceTest {

    @Test
    public void extractsThePickedPartAsMp3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's storage has room (4 GB free).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        File clip = TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3);
        Video video = new Video("clip", clip.getAbsolutePath(), 3000L, clip.lastModified());
        File mp3 = new File(Environment.getExternalStorageDirectory(), "Music/MusicVideoMaker/Audio_1.mp3");
        // The Music/MusicVideoMaker folder is created before the export, so the output path has an
        // existing parent.
        mp3.getParentFile().mkdirs();

        // The middle values 500 and 2500 ms mark the part: 2500 − 500 = 2000 ms, the 2.0 s the
        // output is checked against.
        Mp3ComposerService.startExport(app, video, new MediaClip("", 500L, 2500L, 3000L), mp3.getAbsolutePath());
        ServiceController<Mp3ComposerService> controller =
                Robolectric.buildService(Mp3ComposerService.class, Shadows.shadowOf(app).getNextStartedService());
        Mp3ComposerService service = controller.create().get();
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean();
        // Only the latest value is kept. If progress were measured against the whole 3 s clip, it
        // would end near 2000 / 3000 = 67 and fail the 90 check.
        AtomicInteger lastProgress = new AtomicInteger();
        // The listener is attached after create and before startCommand, so no callback from the
        // run can arrive before it is in place.
        service.setListener(new BaseExportService.ExportListener() {
            @Override
            public void onRecordFinish(boolean isSuccess, boolean isCancelled, ErrorInfo errorInfo) {
                success.set(isSuccess);
                done.countDown();
            }

            @Override
            public void onRecordProgress(int progress) {
                lastProgress.set(progress);
            }
        });
        // Delivering the start command is what starts the export; the latch then holds the test
        // until onRecordFinish runs.
        controller.startCommand(0, 1);
        TestMedia.await(done, 60);

        assertTrue(success.get());
        assertEquals(2.0, TestMedia.duration(mp3), 0.1);
        // The percentage is of the picked part's 2 s: it ends near 100.
        assertTrue("progress " + lastProgress.get(), lastProgress.get() >= 90);
        // Only the first stream is read, so this expects the output to hold its audio as stream 0.
        assertEquals("mp3", FFprobe.getMediaInformation(mp3.getAbsolutePath()).getStreams().get(0).getCodec());
    }
}
