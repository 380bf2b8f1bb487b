/*
 * Prepares the shared VideoEditor with an empty sticker list and an export attribute for a
 * 3-second clip at 320x240. It then sends the export action with a song cut to 1 s..4 s, builds
 * the service from the queued start Intent, attaches a listener and runs it, waiting up to 120 s.
 * The checks read the output's width, length and whether it has an audio stream. The editor state
 * is set before the export action is sent and the service starts.
 */
package com.dallavan.musicvideomaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.daasuu.gpuv.composer.FillMode;
import com.daasuu.gpuv.composer.IBackgroundComposer;
import com.soltara.gl.srv.BaseExportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.background2.MediaClip;
import app.error.ErrorInfo;
import app.thumbs.FilterItem2;
import app.video.VideoEditor;
import app.video.VideoEditorExportAttrib;
import devicehost.TestMedia;
import gpuv.utils.GSEffectUtils;
import kotlin.Pair;

/** The video editor's export (type 4): composed at the export size, then the cut music merged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditExportServiceTest {

    @Test
    public void exportsTheEditedVideoWithItsCutMusic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clip and song go in the cache folder, and the output goes in the external files folder.
        File clip = TestMedia.clip(new File(app.getCacheDir(), "clip.mp4"), 3);
        File song = TestMedia.song(new File(app.getCacheDir(), "song.m4a"), 6);
        File out = new File(app.getExternalFilesDir(null), "edited.mp4");

        // What EditVideoFragment.exportVideo leaves for the service: 720p-style size from the
        // ratio (here 320x240), fit, no effect, no filter, a plain background, no stickers.
        VideoEditor.getInstance().getStickerList().clear();
        // The sticker list is cleared first because VideoEditor is a shared instance and
        // everything it holds goes into the export. The 320x240 size here is what the width check
        // of 320 reads back.
        VideoEditor.getInstance().setAttrib(new VideoEditorExportAttrib(clip.getAbsolutePath(), 3000L, 320, 240,
                FillMode.PRESERVE_ASPECT_FIT, GSEffectUtils.FilterType.NONE, FilterItem2.NOFILTER, new PlainBackground()));
        // The music tab's pick, cut to 1 s .. 4 s.
        VideoEditExportService.sendExportAction(app, out.getAbsolutePath(), 1f, new MediaClip(song.getAbsolutePath(), 1000L, 4000L));

        // The device's part: run the service the app started.
        Intent started = shadowOf(app).getNextStartedService();
        // The service is created before the listener is set and started only after, so the finish
        // callback cannot come first.
        ServiceController<VideoEditExportService> service = Robolectric.buildService(VideoEditExportService.class, started).create();
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);
        service.get().setListener(new BaseExportService.ExportListener() {
            @Override public void onRecordFinish(boolean isSuccess, boolean isCancelled, ErrorInfo errorInfo) {
                success.set(isSuccess);
                done.countDown();
            }
            // Progress is not checked in this test.
            @Override public void onRecordProgress(int progress) { }
        });
        service.startCommand(0, 1);
        // Waits 120 s, twice the limit used in the other service tests, since this run both
        // composes the video and merges in the music.
        TestMedia.await(done, 120);

        assertTrue(success.get());
        assertEquals(320, TestMedia.width(out));
        // The clip and the music cut (4000 − 1000 = 3000 ms) both last 3 s, so this check does not
        // tell which one set the length.
        assertEquals(3.0, TestMedia.duration(out), 0.3);
        boolean hasAudio = false;
        for (StreamInformation s : FFprobe.getMediaInformation(out.getAbsolutePath()).getStreams()) {
            hasAudio |= "audio".equals(s.getType());
        }
        assertTrue(hasAudio);
    }

    /**
     * All three colours are the same opaque black, 0xff000000, so any gradient built from them is
     * one flat colour. The gradient runs from (0, 0) to (1, 1).
     */
    private static final class PlainBackground implements IBackgroundComposer {
        @Override public int getColorComposerFrom() { return 0xff000000; }
        @Override public int getColorComposerMid() { return 0xff000000; }
        @Override public int getColorComposerTo() { return 0xff000000; }
        @Override public int getBackgroundModeComposer() { return 1; }
        @Override public int getGradientStopComposer() { return 2; }
        @Override public Pair<Float, Float> getGradientStartComposer() { return new Pair<>(0f, 0f); }
        @Override public Pair<Float, Float> getGradientEndComposer() { return new Pair<>(1f, 1f); }
    }
}
