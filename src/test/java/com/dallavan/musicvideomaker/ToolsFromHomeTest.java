/*
 * Runs each video tool from a home or toolbox button to the file it writes, using real clips made
 * with ffmpeg through TestMedia and real encoding. clipOnDevice makes the clip in Movies and
 * registers its metadata with Robolectric. For tools that bind a service, bindExportService must
 * run before the screen opens, so the screen's bindService reaches that instance. The test then
 * navigates, builds the started activity with next, picks the clip with pickFirstVideo, presses
 * apply, and runExport or the broadcast wait runs the export. Results are checked by duration,
 * within a tolerance.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.ExtraEditorActivity;
import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.service.ToolboxFuncService;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.music.slideshow.videoeditor.videomaker.R;

import app.compress.CompressSaveDialogFragment;
import app.error.ErrorInfo;
import app.toolbox.ToolboxFragment;
import app.videoplayer.VideoPlayerFragment;
import com.arthenica.mobileffmpeg.FFprobe;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.dallavan.musicvideomaker.service.Mp3ComposerService;
import com.soltara.gl.srv.BaseExportService;
import devicehost.DeviceCodecs;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The video tools from the home's buttons to their files. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFromHomeTest {
    /**
     * Only holds the application; it is not cleared between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void speedAt2xHalvesTheLength() throws Exception {
        // A 4 s, 160x120, 25 fps ffmpeg test pattern with a sine tone, H.264 and AAC; at 2x the
        // result should be about 2 s.
        File clip = clipOnDevice("-f", "lavfi", "-i", "testsrc=d=4:s=160x120:r=25", "-f", "lavfi", "-i", "sine=d=4",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        MainActivity main = StartHelper.startHome();
        main.findViewById(R.id.btn_speed_video).performClick();
        FragmentActivity tool = pickFirstVideo(next(main, ExtraEditorActivity.class));
        // The bar's right end is the 2X mark.
        drag(tool.findViewById(R.id.range_seek_bar), 10_000f);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> made = new AtomicReference<>();
        // Registered before apply so the completion broadcast, and the path in it, is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                made.set(intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
                done.countDown();
            }
        }, new IntentFilter("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE"));
        tool.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The speed tool goes through VideoCreatorService, found by its editor-extra action among
        // the recorded starts and run directly.
        Robolectric.buildService(VideoCreatorService.class, started(VideoCreatorService.class, "com.action.ACTION_SERVICE_EDITOR_EXTRA")).create().startCommand(0, 1);
        TestMedia.await(done, 60);
        // A tolerance of 0.2 s allows for encoder frame and audio padding.
        assertEquals(2.0, TestMedia.duration(new File(made.get())), 0.2);
    }

    @Test
    public void slowMotionAtHalfSpeedDoublesTheLength() throws Exception {
        // A 2 s clip at 0.5x should come out about 4 s long.
        clipOnDevice("-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25", "-f", "lavfi", "-i", "sine=d=2",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        ToolboxFuncService service = bindExportService(ToolboxFuncService.class);
        ToolboxFragment toolbox = openToolbox();
        toolbox.requireView().findViewById(R.id.btn_slow_motion_video).performClick();
        FragmentActivity tool = pickFirstVideo(next(toolbox.requireActivity(), ToolboxEditorActivity.class));
        View bar = tool.findViewById(R.id.range_seek_bar);
        // A leftward drag starts at the bar's right edge, so the thumb is first moved to the right
        // end where that drag can take it.
        drag(bar, 10_000f);
        // The bar's left end is the 0.5x mark.
        drag(bar, -10_000f);
        tool.findViewById(R.id.btn_apply).performClick();

        assertEquals(4.0, TestMedia.duration(runToolExport(service)), 0.3);
    }

    @Test
    public void compressOfA4MbpsClipGivesASmallerFile() throws Exception {
        // A 6 s 640x480 clip held at a constant 4 Mbit/s with x264 CBR, so any real compression
        // gives a smaller file.
        File clip = clipOnDevice("-f", "lavfi", "-i", "testsrc=d=6:s=640x480:r=25", "-f", "lavfi", "-i", "sine=d=6",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-b:v", "4M", "-minrate", "4M", "-maxrate", "4M",
                "-bufsize", "2M", "-x264-params", "nal-hrd=cbr", "-c:a", "aac");
        ToolboxFuncService service = bindExportService(ToolboxFuncService.class);
        ToolboxFragment toolbox = openToolbox();
        toolbox.requireView().findViewById(R.id.btn_compress_video).performClick();
        FragmentActivity tool = pickFirstVideo(next(toolbox.requireActivity(), ToolboxEditorActivity.class));
        // The player must be ready before apply, because the screen probes the loaded clip before
        // it asks how much to compress.
        VideoPlayerFragment<?> screen = awaitPlayer(tool);
        tool.findViewById(R.id.btn_apply).performClick();
        // The screen probes the clip, then asks how much to compress.
        Fragment dialog = null;
        // Waits up to 200 rounds of 50 ms for the compress dialog to appear as a child of the
        // player screen.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = screen.getChildFragmentManager().findFragmentByTag(CompressSaveDialogFragment.class.getSimpleName());
        }
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_compress).performClick();

        File out = runToolExport(service);
        // The output must be smaller than the source and still about 6 s long.
        assertTrue(out.length() < clip.length());
        assertEquals(6.0, TestMedia.duration(out), 0.3);
    }

    @Test
    public void reverseKeepsTheLength() throws Exception {
        clipOnDevice("-f", "lavfi", "-i", "testsrc=d=3:s=160x120:r=25", "-f", "lavfi", "-i", "sine=d=3",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        ToolboxFuncService service = bindExportService(ToolboxFuncService.class);
        ToolboxFragment toolbox = openToolbox();
        // The toolbox's Reverse button says "coming soon"; the reverse screen opens through openReverseVideo.
        toolbox.openReverseVideo();
        FragmentActivity tool = pickFirstVideo(next(toolbox.requireActivity(), ToolboxEditorActivity.class));
        awaitPlayer(tool);
        tool.findViewById(R.id.btn_apply).performClick();

        // A reversed clip keeps its 3 s length.
        assertEquals(3.0, TestMedia.duration(runToolExport(service)), 0.2);
    }

    @Test
    public void mp3OfTheWholeClip() throws Exception {
        clipOnDevice("-f", "lavfi", "-i", "testsrc=d=3:s=160x120:r=25", "-f", "lavfi", "-i", "sine=d=3",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        Mp3ComposerService service = bindExportService(Mp3ComposerService.class);
        MainActivity main = StartHelper.startHome();
        main.findViewById(R.id.btn_convert_to_mp3).performClick();
        FragmentActivity tool = pickFirstVideo(next(main, ExtraEditorActivity.class));
        awaitPlayer(tool);
        tool.findViewById(R.id.btn_apply).performClick();

        // The mp3 path comes from the start intent's last-path extra.
        File mp3 = new File(runExport(service).getStringExtra(Mp3ComposerService.EXTRA_LAST_PATH));
        assertEquals(3.0, TestMedia.duration(mp3), 0.2);
        // The only stream checked is the first one, which must be mp3 audio.
        assertEquals("mp3", FFprobe.getMediaInformation(mp3.getAbsolutePath()).getStreams().get(0).getCodec());
    }

    private File clipOnDevice(String... ffmpegArgs) throws Exception {
        // All three block counts are 2^20, so the storage looks empty and has room for the
        // outputs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Grants the media read permissions, so the pickers can list the clip.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_AUDIO");
        File clip = TestMedia.make(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), ffmpegArgs);
        // The device's media framework reads the clip's length (Robolectric reads no files).
        long ms = Math.round(TestMedia.duration(clip) * 1000);
        // The metadata is registered under both the file Uri and the plain path, so it is found
        // whichever source the app opens.
        for (DataSource source : new DataSource[] {DataSource.toDataSource(app, Uri.fromFile(clip)),
                DataSource.toDataSource(clip.getAbsolutePath())}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        return clip;
    }

    private ToolboxFragment openToolbox() throws Exception {
        MainActivity main = StartHelper.startHome();
        main.findViewById(R.id.btn_toolbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ToolboxFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Idles so the pending startActivity is recorded, checks that the next started intent targets
     * the expected class, and then builds and sets up that activity with it.
     */
    private static <T extends FragmentActivity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits up to 100 rounds for the grid to show cells, then taps the first one, which is the
     * clip clipOnDevice made when it is the only video.
     */
    private static FragmentActivity pickFirstVideo(FragmentActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The buttons drop taps within 300 ms of the last accepted one.
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An extra second of looper time moves past the guard window before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Drags the bar's thumb by dx pixels and lets it go. */
    private static void drag(View bar, float dx) {
        // All three events share t as their down time, so the bar treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        // A rightward drag starts at the left edge and a leftward one at the right edge, so the
        // whole drag stays on or past the bar.
        float from = dx > 0 ? 0 : bar.getWidth();
        float y = bar.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is at the start point, and MOVE and UP are both at the start point plus dx.
            float x = action == MotionEvent.ACTION_DOWN ? from : from + dx;
            // The arguments are down time, event time, action, x, y and meta state 0.
            MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            bar.dispatchTouchEvent(event);
            // Returns the event to the pool after dispatch.
            event.recycle();
        }
        // Half a second of looper time lets the bar's listeners apply the new value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Drains the recorded service starts until it finds one with the given class and action;
     * starts that don't match are used up along the way. Fails if none matches.
     */
    private Intent started(Class<? extends Service> type, String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName()) && action.equals(intent.getAction())) return intent;
        }
        throw new AssertionError("no start of " + type.getSimpleName());
    }

    /** The device's export service, which the export screen binds. */
    private <S extends BaseExportService> S bindExportService(Class<S> type) {
        // Creates the service, then registers the binder from its onBind under its component name,
        // so the screen's bindService connects to this same instance, which later runs the export.
        S service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                service.onBind(new Intent(app, type)));
        return service;
    }

    /** Runs the export the screen started on the service it bound, until it ends; returns the start. */
    private Intent runExport(BaseExportService service) throws Exception {
        // Idles so the screen's start request is recorded before the search.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = started(service.getClass(), BaseExportService.Companion.getExportVideoAction());
        // The screen set itself as the service's listener when it bound; a null listener means it
        // never bound.
        BaseExportService.ExportListener screen = service.getListener();
        assertNotNull(screen);
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean();
        // Wraps the screen's listener so the screen still gets progress and the finish, while the
        // test records success and releases the latch.
        service.setListener(new BaseExportService.ExportListener() {
            @Override
            public void onRecordFinish(boolean isSuccess, boolean isCancelled, ErrorInfo errorInfo) {
                screen.onRecordFinish(isSuccess, isCancelled, errorInfo);
                success.set(isSuccess);
                done.countDown();
            }

            @Override
            public void onRecordProgress(int progress) {
                screen.onRecordProgress(progress);
            }
        });
        // Robolectric does not run started services, so the recorded start intent is handed to
        // onStartCommand directly.
        service.onStartCommand(start, 0, 1);
        TestMedia.await(done, 120);
        // The export must report success, not just end.
        assertTrue(success.get());
        return start;
    }

    private File runToolExport(ToolboxFuncService service) throws Exception {
        File out = new File(runExport(service).getStringExtra(ToolboxFuncService.EXTRA_OUTPUT_PATH));
        // The assert message is the expected path, so a failure shows where the output was looked
        // for.
        assertTrue(out.getAbsolutePath(), out.exists());
        return out;
    }

    /** Waits for the tool screen's player, puts its surface on screen and lets it prepare. */
    private static VideoPlayerFragment<?> awaitPlayer(FragmentActivity tool) throws Exception {
        // Polls up to 200 times for frame_layout to hold a VideoPlayerFragment whose player
        // exists.
        Fragment top = null;
        for (int i = 0; i < 200; i++) {
            top = tool.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (top instanceof VideoPlayerFragment && ((VideoPlayerFragment<?>) top).getPlayer() != null) break;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        VideoPlayerFragment<?> screen = (VideoPlayerFragment<?>) top;
        assertNotNull(screen.getPlayer());
        // Gives the player view surfaces from DeviceCodecs to render into.
        DeviceCodecs.createSurfaces(screen.requireView());
        // Ready, with the first frame shown.
        ExoPlayer exo = screen.getPlayer().getPlayer();
        // Waits up to 600 rounds for the ExoPlayer to be READY with a non-zero video width, which
        // means the first frame has been decoded.
        for (int i = 0; i < 600 && (exo.getPlaybackState() != Player.STATE_READY || exo.getVideoSize().width == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }
}
