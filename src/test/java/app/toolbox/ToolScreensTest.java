/*
 * Tests the editor tool screens opened with a 3 s clip: speed, cut, change music, and slow motion
 * picked from a gallery. openTool writes the clip, registers its 3000 ms length with the metadata
 * shadow, starts ExtraEditorActivity with a function type and a Video extra, and keeps the
 * controller in toolController so that tests can recreate or destroy the screen. The buttons drop
 * taps made within 300 ms of the last accepted one, using a static time, so every helper idles
 * past that guard before clicking. Most tests end by reading the intent queued on the shadow
 * application, because Robolectric does not run a started service.
 */
package app.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;


import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
import app.gallery.CutMusicFragment;
import app.gallery.MusicTabFragment;
import ui.dialog.ConfirmDialog;
import ui.dialog.ExitConfirmDialog;
import ui.dialog.VolumeDialog;
import viewmodel.EditorSharedViewModel;

import com.dallavan.musicvideomaker.activity.ExtraEditorActivity;
import com.dallavan.musicvideomaker.activity.ToolboxEditorActivity;
import com.dallavan.musicvideomaker.service.ToolboxFuncService;
import com.soltara.gl.srv.BaseExportService;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.music.slideshow.videoeditor.videomaker.R;

import com.dallavan.musicvideomaker.StartHelper;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The tool screens opened with a video: their export button starts the export service. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * The Robolectric application, used to read started services and activities and to grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A 3 s clip on the device, listed by its media provider, with the media permissions granted. */
    private File galleryClip() throws Exception {
        StartHelper.setUpDevice();
        // All three block counts are 1,048,576, so any free-space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Without these media read permissions the gallery screens would have nothing to list.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO");
        return TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3);
    }

    /** Waits until the tool's gallery lists the clip, then past the shared rapid-click guard. */
    private static void waitForGallery(android.app.Activity activity) throws InterruptedException {
        // Polls up to 100 passes. Each pass sleeps 50 ms so the query thread can run, then
        // advances the looper clock by 100 ms so its result is shown.
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Set by openTool, so recreate and destroy calls act on the same screen the test opened.
     */
    private ActivityController<ExtraEditorActivity> toolController;

    private ExtraEditorActivity openTool(int type) throws Exception {
        // The default length matches the real 3 s clip.
        return openTool(type, 3000L);
    }

    /** The tool opened with a 3 s clip that the app is told lasts durationMs. */
    private ExtraEditorActivity openTool(int type, long durationMs) throws Exception {
        StartHelper.setUpDevice();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // The clip is 3 s long whatever durationMs says; only the Video extra carries the stated
        // length.
        File clip = TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3);
        // The device's media framework reads the clip's length (Robolectric reads no files).
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // durationMs goes only into the Video extra, so a test can make the app believe the clip
        // is longer than it is.
        Video video = new Video("clip", clip.getAbsolutePath(), durationMs, clip.lastModified());
        Intent intent = new Intent(app, ExtraEditorActivity.class)
                .putExtra("com.extra.EXTRA_FUNCTION_TYPE", type)
                .putExtra("com.extra.EXTRA_SERIALIZABLE_VIDEO", video);
        toolController = Robolectric.buildActivity(ExtraEditorActivity.class, intent).setup();
        ExtraEditorActivity activity = toolController.get();
        // The buttons drop taps within 300 ms of the last accepted one (a static time that
        // outlives a test): wait until a tap is accepted, then a second more.
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void speedToolExportStartsTheEditorExport() throws Exception {
        // Function type 3 opens the speed tool, as this test's assertions show.
        ExtraEditorActivity activity = openTool(3);
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The export is not run here; only the start intent queued on the shadow application is
        // checked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VideoCreatorService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.action.ACTION_SERVICE_EDITOR_EXTRA", started.getAction());
        assertEquals(3, started.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getAbsolutePath(),
                started.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
    }

    @Test
    public void cutPreviewPlaysToTheSelectionsEndThenGoesBackToItsStart() throws Exception {
        // Function type 2 opens the cut tool.
        ExtraEditorActivity activity = openTool(2);
        BetterVideoPlayer player = activity.findViewById(R.id.better_video_player);
        SeekBar progress = activity.findViewById(R.id.seek_bar_progress);
        // Tapping the video area starts playback. After 1 s of looper time the progress bar is
        // expected near 1000 ms, within 150 ms.
        activity.findViewById(R.id.view_click).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertEquals(1000, progress.getProgress(), 150);

        // Three more seconds take playback past the 3 s selection end: the player must have
        // stopped and rewound to 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void speedToolOverTheFreeLimitJoinVipOpensThePurchaseScreen() throws Exception {
        // The free tier speeds clips up to 2 minutes: a 3 minute one shows the limit dialog.
        ExtraEditorActivity activity = openTool(3, 3 * 60_000L);
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tool fragment sits in frame_layout; the limit dialog is a child fragment of it.
        SpeedVideoFragment tool = (SpeedVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The limit dialog (its lock or its plain style, as the remote setting says) is the tool's one child.
        DialogFragment limit = (DialogFragment) tool.getChildFragmentManager().getFragments().get(0);
        limit.requireView().findViewById(R.id.tv_buy_premium).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Join VIP must open the purchase screen without starting any export service.
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(MyApplication.isAppInForeground());
    }

    /** Change music's song field -> the music screen's device tab -> the song -> use: the tool with that song. */
    private ChangeMusicFragment pickSongFromTheDevice(ExtraEditorActivity activity) throws Exception {
        ChangeMusicFragment tool = (ChangeMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Only the audio permission is needed for the device tab to query songs.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 5);
        // Robolectric reads no media files, so the song's 5000 ms length is registered for its
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        activity.findViewById(R.id.view_select_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CutMusicFragment music = (CutMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        MusicTabFragment device = null;
        // The device tab is the MusicTabFragment whose mode is 1; if none matches, device stays
        // null and the wait below fails.
        for (Fragment f : music.getChildFragmentManager().getFragments()) {
            if (f instanceof MusicTabFragment && ((MusicTabFragment) f).getMode() == 1) device = (MusicTabFragment) f;
        }
        // Polls up to 100 passes until the device tab has loaded songs.
        for (int i = 0; i < 100 && device.filteredMusicList.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The RecyclerView creates no view holders until it is measured and laid out; without
        // this, findViewHolderForAdapterPosition would return null.
        device.recyclerView.measure(0, 0);
        device.recyclerView.layout(0, 0, 1080, 1080);
        device.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        music.requireView().findViewById(R.id.btn_use).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After use, the music screen must hand frame_layout back to the same tool instance.
        assertEquals(tool, activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        return tool;
    }

    @Test
    public void changeMusicClosedJustAfterTheVideoEndsClosesWithoutACrash() throws Exception {
        // Function type 1 opens the change music tool.
        ExtraEditorActivity activity = openTool(1);
        ChangeMusicFragment tool = pickSongFromTheDevice(activity);
        BetterVideoPlayer player = activity.findViewById(R.id.better_video_player);
        activity.findViewById(R.id.view_click).performClick();
        // i == 0 forces one pass even if the player has not reported playing yet; at most 50
        // passes of 100 ms, 5 s, wait for the clip to end.
        for (int i = 0; i < 50 && (i == 0 || player.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertFalse(player.isPlaying());

        // At the end the screen rewinds a moment later; close and exit before then.
        tool.requireView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment exit = (DialogFragment) tool.getChildFragmentManager().findFragmentByTag(ExitConfirmDialog.class.getName());
        exit.requireView().findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit must finish the activity. The screen is then destroyed and the looper idled, so any
        // delayed rewind runs against a destroyed screen; the test passes if nothing throws.
        assertTrue(activity.isFinishing());
        toolController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void changeMusicOnAnUnreadableVideoShowsItsErrorAgainAfterARotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // Reading the clip's metadata throws, so the tool shows its unreadable-video error.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.fromFile(clip)), new IllegalArgumentException("unreadable"));
        openTool(1);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate tears down and rebuilds the activity as a rotation does, restoring fragments
        // from saved state.
        toolController.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        // Counts ConfirmDialog children across all restored fragments and checks that each one
        // shows the error text.
        for (Fragment tool : toolController.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : tool.getChildFragmentManager().getFragments()) {
                if (!(f instanceof ConfirmDialog)) continue;
                shown++;
                assertEquals(app.getString(R.string.error_video_try_another),
                        ((TextView) f.requireView().findViewById(R.id.title)).getText().toString());
            }
        }
        assertEquals(2, shown);
    }

    @Test
    public void changeMusicExitQuestionMadeAgainAfterARotationShowsItsText() throws Exception {
        ChangeMusicFragment tool = (ChangeMusicFragment) openTool(1).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        tool.requireView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question's text is read before the rotation so it can be compared with the restored
        // dialog.
        String question = ((TextView) ((DialogFragment) tool.getChildFragmentManager().findFragmentByTag(ExitConfirmDialog.class.getName()))
                .requireView().findViewById(R.id.tv_title)).getText().toString();

        toolController.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the tool is restored as the activity's first fragment, and the exit
        // dialog comes back as its child under the same tag.
        Fragment restored = toolController.get().getSupportFragmentManager().getFragments().get(0);
        DialogFragment exit = (DialogFragment) restored.getChildFragmentManager().findFragmentByTag(ExitConfirmDialog.class.getName());
        assertEquals(question, ((TextView) exit.requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void changeMusicReplaceOpensTheCutInPlaceOfTheToolAndExportsTheCut() throws Exception {
        ExtraEditorActivity activity = openTool(1);
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ChangeMusicFragment tool = (ChangeMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Music chosen = new Music("song", song.getAbsolutePath(), false);
        chosen.setDuration(5000);
        // The listener is called directly with a 5 s song, standing in for the music page's
        // result.
        tool.musicPickerListener.onMusicCut(chosen);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The cut screen takes the tool's place (the tool is hidden, keeping its state); its result brings the tool back.
        activity.findViewById(R.id.btn_replace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fully qualified name, the same class as the imported CutMusicFragment.
        app.gallery.CutMusicFragment cut = (app.gallery.CutMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(tool.isHidden());
        // Setting the positions directly selects 1000..3000 ms, a 2000 ms cut.
        cut.startPosition = 1000;
        cut.endPosition = 3000;
        cut.requireView().findViewById(R.id.btn_use).performClick();
        // Polls at most 600 passes of 50 ms, about 30 s, until the cut finishes and the tool is
        // back in frame_layout.
        for (int i = 0; i < 600 && activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != tool; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(tool, activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        assertFalse(tool.isHidden());

        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.action.ACTION_SERVICE_EDITOR_EXTRA", started.getAction());
        // The exported music must be the 2 s cut, not the 5 s song.
        assertEquals(2.0, TestMedia.duration(new File(started.getStringExtra("INTENT_EXTRA_MUSIC_PATH"))), 0.1);
    }

    @Test
    public void changeMusicVolumeDialogBackKeepsTheChosenLevel() throws Exception {
        ExtraEditorActivity activity = openTool(1);
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ChangeMusicFragment tool = (ChangeMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Only the song is handed over here; the test is about the volume dialog, not the picking.
        tool.musicPickerListener.onMusicCut(new Music("song", song.getAbsolutePath(), false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_mix_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a child of the tool, found by its class name as tag.
        VolumeDialog volume = (VolumeDialog) tool.getChildFragmentManager().findFragmentByTag(VolumeDialog.class.getName());
        // Slider at 30 above the dialog's floor of 20: 50 %. Back closes the dialog with it.
        volume.volumeSeekBar.setProgress(30);
        // Back must close the dialog and still keep the level the slider was set to.
        volume.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(tool.getChildFragmentManager().findFragmentByTag(VolumeDialog.class.getName()));
        EditorSharedViewModel model = new ViewModelProvider(activity).get(EditorSharedViewModel.class);
        // The level is stored as a fraction in the activity's shared view model: 50 % is 0.5.
        assertEquals(0.5f, model.getVolume().getValue(), 0.001f);
    }

    /** The tool's volume button, past the buttons' rapid-tap guard: its slider dialog. */
    private static VolumeDialog openVolume(ExtraEditorActivity activity, ChangeMusicFragment tool) {
        while (DurationFormatter.isRapidClick()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // One more second after the guard clears, so this click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_mix_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (VolumeDialog) tool.getChildFragmentManager().findFragmentByTag(VolumeDialog.class.getName());
    }

    @Test
    public void changeMusicVolumeOpenedAgainShowsTheLevelLeft() throws Exception {
        ExtraEditorActivity activity = openTool(1);
        ChangeMusicFragment tool = pickSongFromTheDevice(activity);
        VolumeDialog volume = openVolume(activity, tool);
        // The slider dragged to 53 % (its left end is the dialog's floor of 20 %).
        SeekBar bar = volume.volumeSeekBar;
        // The x position lies 33/max of the way along the track from the left padding. With the 20
        // % floor this is expected to give 20 + 33 = 53 %.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 33f / bar.getMax();
        // A down then an up at the same point is a tap that moves the thumb to x.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals("53", volume.volumeText.getText().toString());
        // A real back key event is sent, rather than calling onBackPressed as the test above does.
        volume.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is opened again, and it must start from the level left, not from a default.
        volume = openVolume(activity, tool);
        assertEquals("53", volume.volumeText.getText().toString());
        EditorSharedViewModel model = new ViewModelProvider(activity).get(EditorSharedViewModel.class);
        // 53 % is stored as 0.53.
        assertEquals(0.53f, model.getVolume().getValue(), 0.001f);
    }

    @Test
    public void cutToolPickedFromTheGalleryExportsTheWholeClipByDefault() throws Exception {
        // The home screen's cut button opens the editor with no video: the gallery lists the clip.
        File clip = galleryClip();
        // The clip's 3000 ms length is registered, since the tool reads it through the metadata
        // retriever.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // No Video extra is passed, so the screen starts on its gallery.
        ExtraEditorActivity activity = Robolectric.buildActivity(ExtraEditorActivity.class,
                new Intent(app, ExtraEditorActivity.class).putExtra("com.extra.EXTRA_FUNCTION_TYPE", 2)).setup().get();
        waitForGallery(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Once a clip is picked, the cut screen is found by its class name as tag.
        VideoCutFragment cut = (VideoCutFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoCutFragment.class.getName());
        cut.requireView().findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.action.ACTION_SERVICE_EDITOR_EXTRA", started.getAction());
        assertEquals(2, started.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));
        assertEquals(clip.getAbsolutePath(), started.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
        // With no trimming, the export starts at 0 ms and lasts the clip's full 3000 ms.
        assertEquals(0L, started.getLongExtra("INTENT_EXTRA_START_TIME", -1));
        assertEquals(3000L, started.getLongExtra("INTENT_EXTRA_DURATION", -1));
    }

    @Test
    public void changeMusicToolExportsTheClipWithTheChosenSong() throws Exception {
        ExtraEditorActivity activity = openTool(1);
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ChangeMusicFragment tool = (ChangeMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The music page hands back the chosen song as it does after its own cut.
        tool.musicPickerListener.onMusicCut(new Music("song", song.getAbsolutePath(), false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.action.ACTION_SERVICE_EDITOR_EXTRA", started.getAction());
        assertEquals(1, started.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));
        // The export intent carries the picked song's own path, since it was never cut.
        assertEquals(song.getAbsolutePath(), started.getStringExtra("INTENT_EXTRA_MUSIC_PATH"));
    }

    @Test
    public void slowMotionPickedFromTheGalleryStartsTheSpeedExport() throws Exception {
        File clip = galleryClip();
        // The export screen binds the tool service before it starts the export.
        ToolboxFuncService service = Robolectric.buildService(ToolboxFuncService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ToolboxFuncService.class),
                service.onBind(new Intent(app, ToolboxFuncService.class)));
        // Function type 9 opens slow motion, in ToolboxEditorActivity rather than
        // ExtraEditorActivity.
        ToolboxEditorActivity activity = Robolectric.buildActivity(ToolboxEditorActivity.class,
                new Intent(app, ToolboxEditorActivity.class).putExtra("com.extra.EXTRA_FUNCTION_TYPE", 9)).setup().get();
        waitForGallery(activity);
        // No interstitial is loaded: the pick opens the slow motion screen at once.
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bind comes first (none-action intent); the export start follows.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"com.action.ExportVideo".equals(started.getAction())) started = shadowOf(app).getNextStartedService();
        // The export start goes to ToolboxFuncService with the picked clip as its input video.
        assertEquals(ToolboxFuncService.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1));
        assertEquals(clip.getAbsolutePath(), ((Video) started.getParcelableExtra(ToolboxFuncService.EXTRA_INPUT_VIDEO)).path);
        // Sets the flag returned by BaseExportService.getIdleFlagSafe() to true before the test
        // ends.
        BaseExportService.getIdleFlagSafe().set(true);
    }
}
