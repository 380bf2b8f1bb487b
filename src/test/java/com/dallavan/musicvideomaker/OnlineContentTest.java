/*
 * Drives the slideshow editor from the launcher against the content server that StartHelper
 * starts, checking the online parts. It covers four things: the music library tab listing the
 * catalogue, a free track downloading and becoming the exported video's sound, an online frame
 * downloading and being drawn over the preview and the export overlay, and a VIP track staying
 * locked when no reward ad plays. Each test calls openEditor first, which fills ImageList with
 * three generated photos and mounts ProjectMainFragment at the chosen ratio. Downloads and
 * services run on other threads, so tap, tapRow and waitFor pump the main looper between steps.
 * Static singletons outlive a test, so Downloader is cleared before each test and the export
 * quality is restored after it.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.dallavan.musicvideomaker.activity.ProjectMainEditorActivity;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.dallavan.musicvideomaker.service.ImageCreatorService2;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.adapter.EditPagerAdapter;
import app.control.EffectFrameFragment;
import app.control.MusicControlFragment;
import app.editor.Downloader;
import app.editor.EditorSettings;
import app.editor.ExportResolution;
import app.editor.FrameCatalog;
import app.editor.ImageList;
import app.editor.MediaLoader;
import app.gallery.CutMusicFragment;
import app.gallery.MusicTabFragment;
import devicehost.TestMedia;
import ui.dialog.ClaimRewardDialog;
import viewmodel.EditorViewModel;

/** P4 + P5 online: the music library and the online frames, fetched from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineContentTest {
    /**
     * Set by openEditor, so every test must call it before using editor or project.
     */
    private ProjectMainEditorActivity editor;
    private ProjectMainFragment project;
    /**
     * JUnit builds a new instance for each test, so this holds the static quality as it was before
     * the test ran; restoreQuality puts it back after a test changes it to QUALITY_LOW.
     */
    private final int quality = ExportResolution.getQuality();

    @Before
    public void startFresh() {
        // the downloader thread outlives a test's application: the next start makes one for this one
        Downloader.instance = null;
    }

    @After
    public void restoreQuality() {
        ExportResolution.setQuality(quality);
    }

    /**
     * Clicks a view and then drains the main looper, so fragment transactions, dialogs and toasts
     * the click posted exist before the caller asserts.
     */
    private static void tap(View v) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the shared rapid-click guard
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 600 times, each a 20 ms real sleep plus 100 ms of looper time, so it waits up
     * to about 12 s of wall time and 60 s of looper clock; the final assert fails the test on
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep lets download or loader threads progress, and idling delivers whatever
            // they posted back to the main thread.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row as the user sees it: the list laid out after whatever the wait changed. */
    private static void tapRow(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the shared rapid-click guard
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the list
        // is laid out again after data changes before a row is looked up.
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(RecyclerView list) {
        // Both dimensions are EXACTLY 2400 px, enough room for the rows near the top that these
        // tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2400, 2400);
    }

    /**
     * Returns the first direct child fragment of the given type, or null if there is none;
     * grandchildren are not searched.
     */
    private static <T> T child(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** From the start to the slideshow editor with three photos at the ratio the user picked. */
    private void openEditor(String ratio) throws Exception {
        // Runs the splash and home first, which also sets up the device and points the app at the
        // content server.
        StartHelper.startHome();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        List<Image> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new Image(i + 1, TestMedia.photo(new File(camera, "p" + i + ".jpg")).getAbsolutePath(), "Camera", i, false));
        }
        // ImageList is a singleton, so it is cleared first; otherwise photos from an earlier test
        // would join these three.
        ImageList.getInstance().clear();
        ImageList.getInstance().addImages(photos);
        editor = Robolectric.buildActivity(ProjectMainEditorActivity.class).setup().get();
        // The ratio is set on the activity-scoped view model and also passed to the fragment, so
        // both see the same ratio.
        new ViewModelProvider(editor).get(EditorViewModel.class).setRatio(ratio);
        project = ProjectMainFragment.newInstanceWithRatio(ratio, null);
        // commitNow, unlike commit, attaches the fragment before returning, so project has its
        // view and child pages right away.
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, project).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The music page's replace -> the music screen's library tab, its list loaded and laid out. */
    private MusicTabFragment openLibrary() throws InterruptedException {
        // Waits for MediaLoader to load the music catalogue before opening the music screen.
        waitFor(() -> !MediaLoader.getInstance().getMusicList().isEmpty());
        tap(child(project, MusicControlFragment.class).requireView().findViewById(R.id.btn_replace));
        CutMusicFragment music = (CutMusicFragment) editor.getSupportFragmentManager().findFragmentByTag(CutMusicFragment.class.getName());
        MusicTabFragment library = null;
        for (Fragment f : music.getChildFragmentManager().getFragments()) {
            // Of the music screen's tab fragments, the one in mode 0 is taken as the library.
            if (f instanceof MusicTabFragment && ((MusicTabFragment) f).getMode() == 0) library = (MusicTabFragment) f;
        }
        // Copied into an effectively final local so the lambda below can read it.
        MusicTabFragment tab = library;
        waitFor(() -> tab.filteredMusicList.size() > 0);
        return tab;
    }

    /**
     * Finds the index of the exact title in the filtered list; a missing title fails with an
     * AssertionError that names it.
     */
    private static int row(MusicTabFragment tab, String title) {
        for (int i = 0; i < tab.filteredMusicList.size(); i++) {
            if (title.equals(tab.filteredMusicList.get(i).getName())) return i;
        }
        throw new AssertionError(title);
    }

    /**
     * Lays the list out first so the row's view holder exists before its download button is read.
     */
    private static View downloadButton(MusicTabFragment tab, String title) {
        layOut(tab.recyclerView);
        return tab.recyclerView.findViewHolderForAdapterPosition(row(tab, title)).itemView.findViewById(R.id.btn_download);
    }

    @Test
    public void theLibraryListsTheCataloguesTracksByPriorityWithTheirTags() throws Exception {
        openEditor("1:1");
        MusicTabFragment tab = openLibrary();

        List<String> titles = new ArrayList<>();
        for (Music m : tab.filteredMusicList) titles.add(m.getName());
        // This is the order the tracks come in from the served catalogue, four tracks in all.
        assertEquals(Arrays.asList("Golden Hour", "The Summit", "Sunny Morning", "Ever After"), titles);
        Music summit = tab.filteredMusicList.get(1);
        assertTrue(summit.isOnlineMusic() && summit.isVip());
        // The tag list starts with "All", followed by the catalogue's tags.
        assertEquals(Arrays.asList("All", "Happy", "Love", "Epic", "Inspiration"), MediaLoader.getInstance().getPathList());
    }

    @Test
    public void aFreeTrackPickedInTheLibraryDownloadsAndIsTheExportedSlideshowsSound() throws Exception {
        openEditor("1:1");
        Context context = RuntimeEnvironment.getApplication();
        File song = new File(FileStorage.getOnlineMusicPath(context), "sunny_morning.mp3");
        // The media info is registered for the download path before the file exists, so
        // Robolectric's shadow player can open the track with a 4000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MusicTabFragment tab = openLibrary();

        // the first tap downloads the track from the stand-in server, the second picks it
        tapRow(tab.recyclerView, row(tab, "Sunny Morning"));
        // Right after the first tap the download is still running, and Downloader holds a callback
        // for the track's URL.
        assertTrue(Downloader.getInstance().hasCallback(MediaFiles.getMusicUrl("sunny_morning.mp3")));
        // The callback is gone once the download ends, which is why its absence is the signal to
        // continue.
        waitFor(() -> !Downloader.getInstance().hasCallback(MediaFiles.getMusicUrl("sunny_morning.mp3")));
        assertTrue(song.length() > 0);
        // After the file is on disk the row hides its download button, so the next tap picks the
        // track instead of downloading it again.
        assertEquals(View.GONE, downloadButton(tab, "Sunny Morning").getVisibility());
        tapRow(tab.recyclerView, row(tab, "Sunny Morning"));
        CutMusicFragment music = (CutMusicFragment) editor.getSupportFragmentManager().findFragmentByTag(CutMusicFragment.class.getName());
        tap(music.requireView().findViewById(R.id.btn_use));
        // Pressing use sets the project's music to the downloaded file's path.
        assertEquals(song.getAbsolutePath(), project.music.getPath());

        // export at the low quality, running the services the export screen starts
        ExportResolution.setQuality(ExportResolution.QUALITY_LOW);
        // Gives the external storage 2^20 blocks with 2^19 free and available, so the export sees
        // free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        List<String> videos = new ArrayList<>();
        // Registered before export starts so the success broadcast with the video's path is not
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                videos.add(intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH"));
            }
        }, new IntentFilter("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE"));
        tap(project.requireView().findViewById(R.id.btn_export));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records startService calls without running them, so each round starts any
        // image or video service the export requested; 3000 rounds of 20 ms give about 60 s.
        for (int i = 0; i < 3000 && videos.isEmpty(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && ImageCreatorService2.class.getName().equals(started.getComponent().getClassName())) {
                // Flags 0 and start id 1; the services are run directly in the test thread's
                // lifecycle calls.
                Robolectric.buildService(ImageCreatorService2.class, started).create().startCommand(0, 1);
            } else if (started != null && VideoCreatorService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(VideoCreatorService.class, started).create().startCommand(0, 1);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one success broadcast means one video was made.
        assertEquals(1, videos.size());
        assertEquals(song.getAbsolutePath(), EditorSettings.getInstance().getMedia().path);
        boolean sound = false;
        // The video has sound when any stream FFprobe reports is of type audio.
        for (StreamInformation s : FFprobe.getMediaInformation(videos.get(0)).getStreams()) {
            sound |= "audio".equals(s.getType());
        }
        assertTrue(sound);
    }

    @Test
    public void anOnlineFrameDownloadsAndShowsOverThePreviewAndInTheExport() throws Exception {
        openEditor("9:16");
        // The frame page is among the Adjust tab's child pages.
        project.selectPage(EditPagerAdapter.TAB_ADJUST);
        shadowOf(Looper.getMainLooper()).idle();
        EffectFrameFragment frames = null;
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            // The page is the EffectFrameFragment whose type is TYPE_FRAME; if more than one
            // matches, the last one wins.
            if (f instanceof EffectFrameFragment && ((EffectFrameFragment) f).type == EffectFrameFragment.TYPE_FRAME) frames = (EffectFrameFragment) f;
        }
        EffectFrameFragment page = frames;
        // At least two items are needed, because item 1 is the one tested and it must be an online
        // frame.
        waitFor(() -> page.items.size() > 1);
        EFrameItem item = page.items.get(1);
        assertTrue(item.isOnline());
        // The frame's local path is taken before the download, so the wait can watch for the file
        // to appear.
        File file = new File(item.getPath(editor));

        // As with music, the first tap starts the download; the wait needs both the file on disk
        // and Downloader's callback gone, then the second tap selects the frame.
        tapRow(page.recyclerView, 1);
        waitFor(() -> file.exists() && !Downloader.getInstance().hasCallback(item.getDownloadPath()));
        tapRow(page.recyclerView, 1);

        assertEquals(item, FrameCatalog.getInstance().getFrame());
        // The file lies under the 9:16 ratio's folder, matching the ratio the editor opened with.
        assertEquals(new File(FileStorage.getOnlineEffectFramePath(editor), "ratio_9_16/frames/frame_001.png"), file);
        assertEquals(View.VISIBLE, project.binding.ivFrame.getVisibility());
        Bitmap shown = ((BitmapDrawable) project.binding.ivFrame.getDrawable()).getBitmap();
        assertEquals(180, shown.getWidth());

        // the export draws the downloaded frame over the slides: its border in, its middle clear
        project.fillExportSettings();
        VideoCreatorService service = Robolectric.buildService(VideoCreatorService.class).create().get();
        // renderOverlays writes the frame overlay to the default effect frame file read below.
        assertTrue(service.renderOverlays());
        Bitmap overlay = android.graphics.BitmapFactory.decodeFile(FileStorage.getDefaultEffectFrameFile(editor).getAbsolutePath());
        assertNotNull(overlay);
        // OR-ing with 0xff000000 forces alpha to 255 on both pixels, so only the colour at (2,2)
        // is compared; the border colour carries over even if its alpha differs.
        assertEquals(shown.getPixel(2, 2) | 0xff000000, overlay.getPixel(2, 2) | 0xff000000);
        // Shifting the pixel right by 24 bits without sign keeps only its alpha byte; 0 means the
        // centre is fully transparent, so the slides show through.
        assertEquals(0, overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2) >>> 24);
    }

    @Test
    public void aVipTrackAsksForTheRewardAdAndStaysLockedUnpaid() throws Exception {
        openEditor("1:1");
        MusicTabFragment tab = openLibrary();
        Context context = RuntimeEnvironment.getApplication();

        tapRow(tab.recyclerView, row(tab, "Golden Hour"));
        // Tapping a VIP track opens the reward dialog as a child of the library tab instead of
        // starting a download.
        ClaimRewardDialog ask = child(tab, ClaimRewardDialog.class);
        assertNotNull(ask);
        tap(ask.requireView().findViewById(R.id.btn_watch_ads));
        // Gives the ad load 300 ms to fail before the looper delivers the toast it posts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(context.getString(R.string.load_video_ads_fail), ShadowToast.getTextOfLatestToast());
        // With no reward there is no download: no callback for the URL, no file, and the row still
        // shows its download button.
        assertFalse(Downloader.getInstance().hasCallback(MediaFiles.getMusicUrl("golden_hour.mp3")));
        assertFalse(new File(FileStorage.getOnlineMusicPath(context), "golden_hour.mp3").exists());
        assertEquals(View.VISIBLE, downloadButton(tab, "Golden Hour").getVisibility());
    }
}
