/*
 * Each test builds the Intent the export screen sends, with the tool type and its extras, and
 * hands it to run. run registers one receiver for the three result actions on
 * LocalBroadcastManager, starts the service straight from that Intent and waits up to 60 s for the
 * first broadcast. export then requires the success action and an existing output file before a
 * test checks length, folder, audio or the studio record. The failure test reads the action from
 * run directly.
 */
package com.dallavan.musicvideomaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.dallavan.musicvideomaker.bean.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.db2.StudioDao;
import devicehost.TestMedia;

/**
 * The tools' export (cut 2, speed 3, change music 1) from the request the export screen sends:
 * FFmpeg writes the default video file, which is moved to DCIM/MusicVideoMaker and recorded in the studio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCreatorServiceTest {

    @Test
    public void cutKeepsTheChosenRangeAndRecordsTheVideo() throws Exception {
        // The clip has sound; the cut checks only length, folder and the studio record.
        File clip = clip(3, true);
        // VideoCutFragment's extras for the range 1 s .. 3 s.
        Intent request = request(2, clip).putExtra("INTENT_EXTRA_START_TIME", 1000L).putExtra("INTENT_EXTRA_DURATION", 2000L);

        File out = export(request);
        assertEquals(2.0, TestMedia.duration(out), 0.2);
        // The file is checked to have been moved into a folder named MusicVideoMaker, not left
        // where FFmpeg first wrote it.
        assertTrue(out.getParentFile().getAbsolutePath().endsWith("MusicVideoMaker"));
        // The studio database is opened before the read and closed in finally even if an assert
        // fails. Exactly one row with the output's path means the export recorded the video once.
        StudioDao dao = new StudioDao(RuntimeEnvironment.getApplication());
        dao.open();
        try {
            List<Video> videos = dao.getVideoList(-1);
            assertEquals(1, videos.size());
            assertEquals(out.getAbsolutePath(), videos.get(0).path);
        } finally {
            dao.close();
        }
    }

    @Test
    public void speedPlaysTheClipAtTheChosenFactor() throws Exception {
        File clip = clip(3, true);
        // SpeedVideoFragment's extras at 2x: the output lasts 3000 / 2 ms.
        Intent request = request(3, clip).putExtra("INTENT_EXTRA_SPEED", 2f).putExtra("INTENT_EXTRA_DURATION", 1500L);

        // The duration extra of 1500 ms agrees with 3000 / 2 at speed 2, and the output is checked
        // against the same 1.5 s.
        assertEquals(1.5, TestMedia.duration(export(request)), 0.2);
    }

    @Test
    public void changeMusicPutsTheTrackUnderTheVideoForItsLength() throws Exception {
        // The clip has no sound, so any audio stream in the output can only come from the song.
        File clip = clip(3, false);
        // The 6 s song is longer than the 3 s clip; with a duration extra of 3000 ms, the output
        // is expected to stop at the clip's 3.0 s.
        File song = TestMedia.song(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "song.m4a"), 6);
        Intent request = request(1, clip).putExtra("INTENT_EXTRA_MUSIC_PATH", song.getAbsolutePath()).putExtra("INTENT_EXTRA_DURATION", 3000L);

        File out = export(request);
        assertEquals(3.0, TestMedia.duration(out), 0.3);
        boolean hasAudio = false;
        for (StreamInformation s : FFprobe.getMediaInformation(out.getAbsolutePath()).getStreams()) {
            // The OR over all streams accepts an audio stream at any position.
            hasAudio |= "audio".equals(s.getType());
        }
        assertTrue(hasAudio);
    }

    @Test
    public void aMissingSourceFailsTheExport() throws Exception {
        // A path that does not exist must bring the failure broadcast; the test checks that action
        // rather than waiting for a file.
        Intent request = request(2, new File("/no/such/clip.mp4")).putExtra("INTENT_EXTRA_DURATION", 2000L);
        assertEquals("ACTION_FAILED_CREATE_VIDEO", run(request).getAction());
    }

    /**
     * Both branches write the same clip.mp4 in the external files folder. The silent one is
     * 160x120 H.264 at 25 fps for the given seconds.
     */
    private static File clip(int seconds, boolean withSound) throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        return withSound ? TestMedia.clip(target, seconds)
                : TestMedia.make(target, "-f", "lavfi", "-i", "testsrc=d=" + seconds + ":s=160x120:r=25", "-c:v", "libx264", "-pix_fmt", "yuv420p");
    }

    /** What ExportResultFragment.startEditorExtraService sends for a tool. */
    private static Intent request(int type, File source) {
        // The action and extra keys are the ones the service reads; the function type key has a
        // different prefix from the others.
        return new Intent(RuntimeEnvironment.getApplication(), VideoCreatorService.class)
                .setAction(VideoCreatorService.ACTION_EDITOR_EXTRA)
                .putExtra("com.extra.EXTRA_FUNCTION_TYPE", type)
                .putExtra("INTENT_EXTRA_VIDEO_PATH", source.getAbsolutePath());
    }

    private static File export(Intent request) throws Exception {
        Intent result = run(request);
        assertEquals("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE", result.getAction());
        // The output path comes from the success broadcast, because the service decides where the
        // file ends up.
        File out = new File(result.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
        assertTrue(out.getAbsolutePath(), out.exists());
        return out;
    }

    /** Runs the service as the device would and returns its result broadcast. */
    private static Intent run(Intent request) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's free storage (the service needs 512 MB): 4 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Intent> result = new AtomicReference<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // compareAndSet keeps only the first broadcast and counts the latch down once; any
                // later broadcast is ignored.
                if (result.compareAndSet(null, intent)) done.countDown();
            }
        };
        // The receiver is registered before the service starts, so a broadcast sent during the run
        // is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("ACTION_FAILED_CREATE_VIDEO"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("ACTION_NOT_ENOUGH_SPACE"));
        // No listener is attached here; the result comes only through the broadcasts.
        Robolectric.buildService(VideoCreatorService.class, request).create().startCommand(0, 1);
        TestMedia.await(done, 60);
        return result.get();
    }
}
