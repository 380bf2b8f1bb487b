/*
 * Robolectric end-to-end tests of the video editor, each driving real screens by taps and
 * asserting on the fragments, activities, files and database that result. The main path opens
 * home, follows Edit video into the editor's gallery, picks the first clip, changes scale, ratio,
 * filter, background, music and text, then exports and inspects the MP4's frames, width, duration
 * and audio stream and the studio list. Other tests cover the text's time span in the output, the
 * VIP gate on a badged effect and on 1080p, and reopening a studio video in the editor. Every
 * interaction goes through `tap`, which waits out the static rapid-click guard and drains the main
 * looper so the click's fragment transactions are visible to the next line. Helpers must run in
 * order: `openEditorGallery`, then `pickFirstClip`, then controls, then `save`.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.VideoEditorActivity;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.StudioFragment;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EV_ControlEditVideoFilterFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EV_CreateVideoFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EV_TabMusicFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EditVideoFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.MusicCutFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.MusicPickerHostFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.MusicTabsAdapter;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.RatioDialogFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.RatioListFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.TextInputDialogFragment;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.VideoEditControlAdapter;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.daasuu.gpuv.composer.FillMode;
import com.daasuu.gpuv.player.VideoRatio;
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.gallery.EV_GalleryVideoFragment;
import com.dallavan.musicvideomaker.service.VideoEditExportService;
import com.soltara.gl.srv.BaseExportService;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import app.background.TabSyncStoryFilterAdapter;
import app.videoplayer.MediaPickerFragment;
import ui.dialog.MediaOptionDialog;
import app.background2.BackgroundComposer;
import app.db2.StudioDao;
import app.editor.MediaLoader;
import app.editor.StickerStore;
import com.dallavan.musicvideomaker.common.util.DensityUtils;
import app.thumbs.FilterItem2;
import story.filter.StoryFilterUtils;
import java.util.concurrent.TimeUnit;

import devicehost.TestMedia;

/** V1: home -> Edit video -> a clip from the gallery -> the editor -> export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditorJobTest {

    /**
     * Clicks a view the way a user would and returns only once the main thread has processed the
     * click's consequences.
     */
    private static void tap(View v) {
        // past the shared rapid-click guard (its last time is static and outlives a test)
        while (DurationFormatter.isRapidClick()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Runs main-thread work posted with up to a second's delay before the click, so the click
        // lands on a screen whose earlier posted work has already run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
        // Drains what the click posted, such as fragment transactions and recorded activity
        // starts, so callers can look them up straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's Edit video button, then the editor's gallery with the device's clips listed. */
    private static VideoEditorActivity openEditorGallery() throws Exception {
        // The media permissions are granted up front so the gallery and music picker can query
        // device media in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES);
        // a bundled-music copy an earlier test in this JVM left unfinished (the splash starts its own)
        MediaLoader.getInstance().copyingRaw.set(false);
        // Home's `frame_layout` is expected to hold `MainFragment`; the cast fails the test
        // otherwise.
        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        tap(home.requireView().findViewById(R.id.btn_edit_video));
        // Robolectric does not launch the next activity itself; the started intent is only
        // recorded, so it is checked here and built by hand below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        // `setup()` takes the editor through create, start and resume with the same intent home
        // sent.
        return Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
    }

    /**
     * Returns the editor shown after tapping the gallery's first clip; the gallery loads off the
     * main thread, so the list is polled first.
     */
    private static EditVideoFragment pickFirstClip(VideoEditorActivity activity) throws Exception {
        EV_GalleryVideoFragment gallery = (EV_GalleryVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        RecyclerView list = gallery.requireView().findViewById(R.id.recycler_view);
        // Polls up to 300 times, each pairing a 10 ms looper step with 10 ms of real time for the
        // background loader, about 6 s at most.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Without a measure and layout the RecyclerView has no view holders and
        // `findViewHolderForAdapterPosition` would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The message carries the fragment actually shown, so a failure names it.
        assertTrue(String.valueOf(shown), shown instanceof EditVideoFragment);
        return (EditVideoFragment) shown;
    }

    /**
     * Exact specs force the view to the given size regardless of its own layout params.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Lays the list out and taps the item at the position (scrolled into view first). */
    private static void tapItem(RecyclerView list, int position) {
        // The first layout creates holders; `scrollToPosition` only records a pending scroll,
        // which the second layout applies so the holder at `position` exists when it is looked up.
        layout(list, 720, 1280);
        list.scrollToPosition(position);
        layout(list, 720, 1280);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * The control strip's position for a tab is the index of its string resource in `getTabIds()`;
     * a resource not in that list gives -1, for which no holder exists and the tap throws.
     */
    private static void tapControl(EditVideoFragment editor, int nameRes) {
        RecyclerView controls = editor.requireView().findViewById(R.id.rv_control);
        tapItem(controls, VideoEditControlAdapter.Companion.getTabIds().indexOf(nameRes));
    }

    @Test
    public void editVideoFromHomeExportsTheMp4() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's storage has room for the export
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The clip goes under DCIM/Camera so the editor's gallery lists it as the first item.
        File clip = TestMedia.clip(new File(camera, "clip.mp4"), 3);
        // the device's media framework tells the clip has sound (Robolectric reads no files)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // An 8 s song under Music/, which the music picker's device tab later lists and the test
        // asserts as the editor's audio.
        File song = TestMedia.song(new File(Environment.getExternalStorageDirectory(), "Music/song.m4a"), 8);
        VideoEditorActivity activity = openEditorGallery();
        EditVideoFragment editor = pickFirstClip(activity);
        idle(500);
        // The decor view is laid out so the editor's controls and pages get real sizes before they
        // are tapped.
        layout(activity.getWindow().getDecorView(), 720, 1280);
        idle(500);
        assertTrue(editor.isAdded());

        // the scale tab turns the fill mode from fit to crop; its page is the ratio strip (4:3 picked)
        tapControl(editor, R.string.control_scale);
        // Checked right after the tap: the scale tab alone switches the fill mode to crop.
        assertEquals(FillMode.PRESERVE_ASPECT_CROP, editor.getFillMode().get());
        layout(activity.getWindow().getDecorView(), 720, 1280);
        idle(300);
        // The tab's page fragment is found by the same index the control strip uses for that tab.
        RatioListFragment ratioPage = (RatioListFragment) editor.findFragmentByTagIndex(
                VideoEditControlAdapter.Companion.getTabIds().indexOf(R.string.control_scale));
        // The strip's positions follow `VideoRatio`'s declaration order, so the enum ordinal picks
        // the 4:3 item.
        tapItem(ratioPage.requireView().findViewById(R.id.rv_transition), VideoRatio.RATIO_4_3.ordinal());
        assertEquals(VideoRatio.RATIO_4_3, editor.getRatio());

        // ratio 16:9 from the ratio dialog
        tap(editor.requireView().findViewById(R.id.tv_ratio));
        // Tapping the ratio label shows the dialog in the editor's child manager under its class's
        // simple name.
        RatioDialogFragment ratios = (RatioDialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag(RatioDialogFragment.class.getSimpleName());
        RecyclerView ratioList = ratios.requireView().findViewById(R.id.recycler_view);
        // Position 1 of the dialog's list is the 16:9 entry, as the assertion after it checks.
        tapItem(ratioList, 1);
        idle(300);
        assertEquals(VideoRatio.RATIO_16_9, editor.getRatio());

        // a filter from the filter panel (one that needs no premium)
        tapControl(editor, R.string.control_filter);
        EV_ControlEditVideoFilterFragment filters = (EV_ControlEditVideoFilterFragment)
                editor.getChildFragmentManager().findFragmentById(R.id.fl_control_filter);
        RecyclerView packs = filters.requireView().findViewById(R.id.recycler_view);
        FilterItem2 filter = FilterItem2.GINGHAM;
        // The filter is asserted as not featured first, so selecting it cannot raise the premium
        // gate and the export below is not held.
        assertFalse(StoryFilterUtils.INSTANCE.isFeatured(filter));
        ((TabSyncStoryFilterAdapter) packs.getAdapter()).selectFilter(filter, 0);
        tap(filters.requireView().findViewById(R.id.btn_back));
        assertEquals(filter, editor.getFilter().get());

        // a background from the background tab
        tapControl(editor, R.string.control_background);
        layout(activity.getWindow().getDecorView(), 720, 1280);
        idle(300);
        Fragment themePage = editor.findFragmentByTagIndex(
                VideoEditControlAdapter.Companion.getTabIds().indexOf(R.string.control_background));
        RecyclerView backgrounds = themePage.requireView().findViewById(R.id.rv_background);
        tapItem(backgrounds, 0);
        // The background page's first item sets a linear-gradient background mode.
        assertEquals(BackgroundComposer.BackgroundMode.LINEAR_GRADIENT, editor.getBackground().getMode());

        // music from the picker's device tab, cut to 1 s .. 3 s, at half volume
        tapControl(editor, R.string.control_music);
        layout(activity.getWindow().getDecorView(), 720, 1280);
        idle(300);
        Fragment musicPage = editor.findFragmentByTagIndex(
                VideoEditControlAdapter.Companion.getTabIds().indexOf(R.string.control_music));
        // The change-music button replaces the activity's `frame_layout` content with the picker
        // host.
        tap(musicPage.requireView().findViewById(R.id.iv_change_music));
        MusicPickerHostFragment picker = (MusicPickerHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        layout(activity.getWindow().getDecorView(), 720, 1280);
        idle(300);
        // The picker's pages are looked up by the "f" + item id tag that a ViewPager2 fragment
        // adapter gives its fragments, here the device tab's.
        EV_TabMusicFragment device = (EV_TabMusicFragment) picker.getChildFragmentManager()
                .findFragmentByTag("f" + MusicTabsAdapter.Companion.getDeviceIndex());
        RecyclerView songs = device.getBinding().recyclerViewSecond;
        // Device songs load asynchronously; polls up to 300 rounds of 10 ms looper time plus 10 ms
        // sleep until the list has a song.
        for (int i = 0; i < 300 && songs.getAdapter().getItemCount() == 0; i++) {
            idle(10);
            Thread.sleep(10);
        }
        tapItem(songs, 0);
        // Tapping a song opens the cut screen in the picker's `change_music_container`.
        MusicCutFragment cut = (MusicCutFragment) picker.getChildFragmentManager().findFragmentById(R.id.change_music_container);
        // the cut screen's confirm hands the range on once its player is ready (the device's part)
        cut.getMusicCutListener().invoke(cutMusic(cut), 1000L, 3000L);
        idle(300);
        assertEquals(song.getAbsolutePath(), editor.getAudioClip().path);
        SeekBar volume = musicPage.requireView().findViewById(R.id.seek_bar_aud);
        // `setProgress` alone does not report a user change, so the listener's start, change and
        // stop callbacks are driven by hand with `fromUser` true, as a drag would; a max of 100,
        // for example, gives 50.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(volume);
        volume.setProgress(volume.getMax() / 2);
        drag.onProgressChanged(volume, volume.getMax() / 2, true);
        drag.onStopTrackingTouch(volume);

        // a text sticker from the text tab
        tapControl(editor, R.string.control_text);
        // The text tab opens the text input dialog in the editor's child manager, found by its
        // class's simple name.
        View input = editor.getChildFragmentManager()
                .findFragmentByTag(TextInputDialogFragment.class.getSimpleName()).requireView();
        ((EditText) input.findViewById(R.id.edit_text)).setText("Hello");
        tap(input.findViewById(R.id.btn_apply));
        // `StickerStore` is a process-wide singleton; exactly one sticker here means applying the
        // text added one.
        assertEquals(1, StickerStore.getInstance().getStickers().size());

        // export at 720p
        EV_CreateVideoFragment export = save(activity, editor);
        // the result screen: saved, with share and home
        assertEquals(View.VISIBLE, export.getBinding().btnHome.getVisibility());
        assertEquals(View.VISIBLE, export.getBinding().shareAppLayout.getVisibility());

        // Exactly one MP4 must be in DCIM/MusicVideoMaker, the export from this test.
        File[] made = made();
        assertEquals(1, made.length);
        // At 720p a 16:9 frame is 1280 wide, so the width checks both the quality and the 16:9
        // ratio.
        assertEquals(1280, TestMedia.width(made[0]));
        // cropped, the 4:3 clip fills the 16:9 frame: its left edge is picture, not fit's black bar
        byte[] frame = TestMedia.grayFrame(made[0], 1.0, 8);
        // Sums column 0 of the 8 rows (8 pixels per row): above 128 means an average above 16 per
        // pixel, brighter than a black fit bar.
        int edge = 0;
        for (int row = 0; row < 8; row++) edge += frame[row * 8] & 0xff;
        assertTrue("left edge " + edge, edge > 8 * 16);
        // the black and white filter picked above took the test pattern's colours out
        int colour = TestMedia.colourLeft(made[0], 1.0);
        assertTrue("colour left " + colour, colour < 24);
        // The export keeps the clip's length, compared with 3.0 s to within 0.3 s.
        assertEquals(3.0, TestMedia.duration(made[0]), 0.3);
        boolean hasAudio = false;
        // Any stream of type "audio" counts, whether it comes from the clip or the chosen song.
        for (StreamInformation s : FFprobe.getMediaInformation(made[0].getAbsolutePath()).getStreams()) {
            hasAudio |= "audio".equals(s.getType());
        }
        assertTrue(hasAudio);
        // The studio list is written after the export; polls up to 400 rounds of 20 ms sleep plus
        // a looper drain, about 8 s.
        for (int i = 0; i < 400 && studioVideos(app).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The newest studio entry points at the exported file.
        assertEquals(made[0].getAbsolutePath(), studioVideos(app).get(0).getPath());
    }

    /** Save: the export screen binds the export service (the device's part runs it) and shows "saved". */
    private static EV_CreateVideoFragment save(VideoEditorActivity activity, EditVideoFragment editor) throws Exception {
        // Runs the export through a real `VideoEditExportService` created by Robolectric, whose
        // binder is handed to any `bindService` for that component.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<VideoEditExportService> service = Robolectric.buildService(VideoEditExportService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VideoEditExportService.class), service.get().onBind(new Intent()));
        // The save button opens the export screen in `frame_layout_full_ac`, which binds the
        // service and starts it.
        tap(editor.requireView().findViewById(R.id.btn_save));
        EV_CreateVideoFragment export = (EV_CreateVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_full_ac);
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier; intents are skipped until the export
        // action. If none carries it, `getNextStartedService` returns null and this line throws.
        while (!BaseExportService.Companion.getExportVideoAction().equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Delivers the export intent to the service with flags 0 and start id 1, as the system
        // would after `startService`.
        service.withIntent(started).startCommand(0, 1);
        String done = app.getString(R.string.saving_done);
        // The export runs off the main thread; polls up to 1200 rounds of 50 ms sleep plus a
        // looper drain, about 60 s, for the title to read "saving done".
        for (int i = 0; i < 1200 && !done.contentEquals(export.getBinding().title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, export.getBinding().title.getText().toString());
        return export;
    }

    private static File[] made() {
        // `listFiles` returns null when the folder does not exist; only names ending in .mp4
        // count.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MusicVideoMaker")
                .listFiles((dir, name) -> name.endsWith(".mp4"));
    }

    /** Fit on a gradient background, a text set to 1-3 s, 480p from the quality balloon, saved with the play bar at 4.5 s:
     *  the MP4 shows the text's letters in its span only, and the gradient in the bars. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void textAndBackgroundReachTheMp4() throws Exception {
        // Same storage stats as the first test, so the export's space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // a plain dark 4:3 clip: fit into the 1:1 frame leaves bars above and below it
        TestMedia.make(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4"), "-f", "lavfi",
                "-i", "color=c=0x102030:s=160x120:d=5", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        VideoEditorActivity activity = openEditorGallery();
        EditVideoFragment editor = pickFirstClip(activity);
        idle(500);
        // The resolution label opens a popup; its `res_480` item sets 480p, the width asserted
        // after export.
        tap(editor.requireView().findViewById(R.id.tv_resolution));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.res_480));
        tapControl(editor, R.string.control_background);
        idle(300);
        Fragment themePage = editor.findFragmentByTagIndex(
                VideoEditControlAdapter.Companion.getTabIds().indexOf(R.string.control_background));
        // The first background gives the gradient that should fill the bars around the fitted
        // clip.
        tapItem(themePage.requireView().findViewById(R.id.rv_background), 0);
        tapControl(editor, R.string.control_text);
        View input = editor.getChildFragmentManager()
                .findFragmentByTag(TextInputDialogFragment.class.getSimpleName()).requireView();
        ((EditText) input.findViewById(R.id.edit_text)).setText("HELLO");
        tap(input.findViewById(R.id.btn_apply));
        // the text panel's Duration: handles dragged to 20 % and 60 % of the 5 s clip (1 s - 3 s)
        Fragment textPanel = editor.getChildFragmentManager().findFragmentById(R.id.fl_control_sticker);
        // The Duration button shows the timeline page, tagged "f0" in the text panel's child
        // manager.
        tap(textPanel.requireView().findViewById(R.id.btn_time));
        idle(300);
        View bar = textPanel.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.cs_timeline_view);
        layout(bar, 400, 60);
        // Handles sit 32 dp inside each end; at xxhdpi that is 96 px, leaving a 208 px track on
        // the 400 px bar.
        int inset = DensityUtils.dpToPx(bar.getContext(), 32);
        // Left handle from 96 to 96 + 0.2 × 208 = 137.6 px, i.e. 1 s of 5 s.
        drag(bar, inset, inset + 0.2f * (400 - 2 * inset));
        // Right handle from 304 to 96 + 0.6 × 208 = 220.8 px, i.e. 3 s of 5 s.
        drag(bar, 400 - inset, inset + 0.6f * (400 - 2 * inset));
        tap(textPanel.requireView().findViewById(R.id.btn_apply));
        // the play bar moved to 4.5 s, outside the text's span: the player hides the text
        SeekBar playBar = editor.requireView().findViewById(R.id.seek_bar_progress);
        layout(playBar, 400, 40);
        // Ending at 360 of the bar's 400 px is 0.9 of 5 s, 4.5 s, past the text's 3 s end.
        drag(playBar, 350, 360);
        assertTrue(StickerStore.getInstance().stickers.get(0).sticker.isHidden());

        save(activity, editor);
        File made = made()[0];
        // 480p on the 1:1 frame gives 480 pixels per row, the row width used to index the frames
        // below.
        assertEquals(480, TestMedia.width(made));
        // The grey frame at 2 s, inside the text's 1 s to 3 s span, 480 pixels per row.
        byte[] inSpan = TestMedia.grayFrame(made, 2.0, 480);
        // the gradient in the top bar, not black
        assertTrue("bar " + (inSpan[20 * 480 + 240] & 0xff), (inSpan[20 * 480 + 240] & 0xff) > 40);
        // HELLO: on the clip's row with the most white, dark clip lies between the letters (a white box has none)
        int row = 0, most = 0;
        // Scans rows 80 to 399, inside the clip's area, for the row with the most pixels above
        // 200.
        for (int y = 80; y < 400; y++) {
            int white = 0;
            for (int x = 0; x < 480; x++) if ((inSpan[y * 480 + x] & 0xff) > 200) white++;
            if (white > most) { most = white; row = y; }
        }
        int first = -1, last = -1, dark = 0;
        // First and last bright pixels on that row bound the text.
        for (int x = 0; x < 480; x++) if ((inSpan[row * 480 + x] & 0xff) > 200) { if (first < 0) first = x; last = x; }
        // Counts pixels below 80 between them; gaps between letters give some, where a solid white
        // box would give none.
        for (int x = first; x >= 0 && x <= last; x++) if ((inSpan[row * 480 + x] & 0xff) < 80) dark++;
        assertTrue("white " + most + ", letters " + first + ".." + last + " dark " + dark, most > 0 && dark > 0);
        // The frame at 4 s, after the text's span, at 48 pixels per row.
        byte[] outside = TestMedia.grayFrame(made, 4.0, 48);
        // Rows 8 to 39 (indices 384 to 1919) must all stay below 80, so no text is drawn there.
        for (int i = 8 * 48; i < 40 * 48; i++) assertTrue("no text at 4 s", (outside[i] & 0xff) < 80);
    }

    private static void drag(View v, float from, float to) {
        // Events are dispatched at mid-height with times 0, 10 and 20 ms, so down, move and up
        // form one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, v.getHeight() / 2f, 0));
        // Runs what the gesture posted before the caller asserts.
        idle(100);
    }

    /** The effect gate: a badged effect raises the VIP panel for an unpaid user; it holds the export and opens the purchase screen. */
    @Test
    public void badgedEffectIsGated() throws Exception {
        TestMedia.clip(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4"), 2);
        VideoEditorActivity activity = openEditorGallery();
        EditVideoFragment editor = pickFirstClip(activity);
        idle(500);
        tapControl(editor, R.string.control_effect);
        idle(300);
        Fragment effectPage = editor.findFragmentByTagIndex(
                VideoEditControlAdapter.Companion.getTabIds().indexOf(R.string.control_effect));
        // The effect page's list, scrolled to position 6, the item expected to carry the VIP
        // badge.
        RecyclerView effects = effectPage.requireView().findViewById(R.id.recycler_view);
        effects.scrollToPosition(6);
        idle(300);
        View badged = effects.findViewHolderForAdapterPosition(6).itemView;
        // The badge being shown is checked first, so the gate below is tied to that effect.
        assertEquals(View.VISIBLE, badged.findViewById(R.id.iv_vip).getVisibility());
        tap(badged);
        View vip = editor.requireView().findViewById(R.id.layout_join_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        tap(editor.requireView().findViewById(R.id.btn_save));
        // With the VIP panel up, save opens no export screen.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac));
        tap(vip);
        // Tapping the panel starts the purchase activity.
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Music cutMusic(MusicCutFragment cut) {
        // The cut screen's argument under "dw-key-music-model" is the `Music` passed back to its
        // listener above.
        return cut.requireArguments().getParcelable("dw-key-music-model");
    }

    private static List<Video> studioVideos(Application app) {
        // Opens a fresh DAO per call and closes it after reading, so each poll sees the current
        // rows.
        StudioDao dao = new StudioDao(app);
        dao.open();
        List<Video> videos = dao.getVideoList(10);
        dao.close();
        return videos;
    }

    @Test
    public void unpaid1080pOpensThePurchaseScreen() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        TestMedia.clip(new File(camera, "clip.mp4"), 2);
        VideoEditorActivity activity = openEditorGallery();
        EditVideoFragment editor = pickFirstClip(activity);
        idle(500);
        tap(editor.requireView().findViewById(R.id.tv_resolution));
        // Choosing 1080p as an unpaid user starts the purchase screen instead of changing quality.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.res_1080));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), next.getComponent().getClassName());
        // No export screen is added, and the app reports itself not in the foreground after the
        // purchase screen starts.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac));
        assertFalse(MyApplication.isAppInForeground());
    }
    /** ST3: the studio row's "edit" opens the video editor with that video. */
    @Test
    public void studioEditOpensTheEditorWithThatVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES);
        // Clears a bundled-music copy flag that an earlier test in this JVM may have left set, as
        // `openEditorGallery` does.
        MediaLoader.getInstance().copyingRaw.set(false);
        File made = TestMedia.clip(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "MusicVideoMaker/made.mp4"), 2);
        // Puts one studio entry for the made clip so the studio list has a row.
        StudioDao.insertVideoOnce(app, new Video("made", made.getAbsolutePath(), 2000L, 1000L));
        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // `tv_more_2` on home opens the studio fragment in `frame_layout`.
        tap(home.requireView().findViewById(R.id.tv_more_2));
        StudioFragment studio = (StudioFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        layout(main.getWindow().getDecorView(), 720, 1280);
        MediaPickerFragment videos = null;
        // The studio's first page, tagged "f0", fills asynchronously; polls up to 300 rounds of 10
        // ms looper time plus 10 ms sleep until it exists and has items.
        for (int i = 0; i < 300 && (videos == null || videos.getAdapterItemCount() == 0); i++) {
            idle(10);
            Thread.sleep(10);
            videos = (MediaPickerFragment) studio.getChildFragmentManager().findFragmentByTag("f0");
        }
        RecyclerView rows = videos.requireView().findViewById(R.id.recycler_view);
        layout(rows, 720, 1280);
        // The row's option button shows `MediaOptionDialog` in the studio's child manager, under
        // its class's simple name.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_option));
        MediaOptionDialog options = (MediaOptionDialog) studio.getChildFragmentManager()
                .findFragmentByTag(MediaOptionDialog.class.getSimpleName());
        tap(options.requireView().findViewById(R.id.btn_edit_video));

        // The dialog's edit action starts the editor; the recorded intent is built into an
        // activity as in `openEditorGallery`.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
        idle(500);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(String.valueOf(shown), shown instanceof EditVideoFragment);
        // The editor opens straight on the edit screen with the studio video as its current video,
        // skipping the gallery.
        assertEquals(made.getAbsolutePath(), ((EditVideoFragment) shown).getCurrentVideo().path);
    }
}
