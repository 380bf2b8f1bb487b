/*
 * End-to-end Robolectric tests of building a slideshow project: the home's new-project button, the
 * gallery's pick rules, the editor's tab pages and the export. The pages covered are text and
 * picture stickers, music volume and transitions; the export is checked with its resolution quota
 * and its purchase gates. Photos are written with TestMedia into DCIM/Camera. openGallery,
 * openEditor and startProject then chain the screens in that order, with every step going through
 * tap, which waits out the shared rapid-click guard and drains the main looper. Tests that render
 * video run with native graphics and check the exported file's frames or loudness through
 * TestMedia.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.ProjectMainEditorActivity;
import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.fragment.ExportResultFragment;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.adapter.EditPagerAdapter;
import app.control.MusicControlFragment;
import app.control.TransitionControlFragment;
import app.editor.control.StickerTabFragment;
import com.dallavan.musicvideomaker.fragment.EditTimeStickerFragment;
import app.editor.ExportResolution;
import app.export.SlideshowExportTest;
import ui.dialog.ConfirmDialog3;
import ui.dialog.ResolutionDialog;
import ui.dialog.VolumeDialog;
import app.control.StickerControlFragment;
import app.editor.StickerStore;
import app.editor.control.TextStickerEditFragment;
import app.sticker2.TextSticker;
import app.sticker.text.TextArtFragment;
import com.bs.tech.hsticker.text.ListTextArt;
import com.dallavan.musicvideomaker.bean.XSticker;
import app.gallery.GalleryImageFragment;
import app.editor.ImageList;
import devicehost.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

    /**
     * After the click, the looper drains the work it posted, such as fragment transactions and
     * dialogs, so callers see the results at once.
     */
    private static void tap(View v) {
        // past the shared rapid-click guard, whose last time outlives a test: wait until it accepts, then a second
        while (DurationFormatter.isRapidClick()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File camera() {
        // The folder under Robolectric's external storage where the gallery's test photos are
        // written.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** From the start: the home's new-project button opens the gallery, shown once it lists the photos. */
    private static GalleryImageFragment openGallery(int photos) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        tap(home.requireView().findViewById(R.id.new_project));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch the started Intent, so it is built into a real editor
        // activity, whose first fragment in frame_layout is the gallery.
        ProjectMainEditorActivity editor = Robolectric.buildActivity(ProjectMainEditorActivity.class, next).setup().get();
        GalleryImageFragment gallery = (GalleryImageFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Waits up to 300 rounds, each 10 ms of looper time plus 10 ms of real sleep, until the
        // adapter holds the expected number of photos. The assertion after the loop then requires
        // that exact count.
        for (int i = 0; i < 300 && gallery.galleryAdapter.getItemCount() < photos; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(photos, gallery.galleryAdapter.getItemCount());
        // measure(0, 0) leaves both sides UNSPECIFIED. The 320x480 layout gives the recycler
        // bounds, so findViewHolderForAdapterPosition can return the first cells.
        gallery.galleryRecycler.measure(0, 0);
        gallery.galleryRecycler.layout(0, 0, 320, 480);
        return gallery;
    }

    /** Next, then the ratio panel's done: the slideshow editor. */
    private static ProjectMainFragment openEditor(GalleryImageFragment gallery) {
        // Next opens the ratio picker as a child of the gallery, in frame_layout_select_ratio.
        // After its done, the activity's frame_layout holds the editor.
        tap(gallery.requireView().findViewById(R.id.btn_next));
        tap(gallery.getChildFragmentManager().findFragmentById(R.id.frame_layout_select_ratio).requireView().findViewById(R.id.btn_done));
        return (ProjectMainFragment) gallery.requireActivity().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** A slideshow of three photos of one colour (so that a frame shows one colour, and what is laid over it). */
    private static ProjectMainFragment startProject() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Each photo is one 64x64 frame of a single colour from ffmpeg's lavfi colour source.
            // Anything drawn over it therefore widens the frame's spread of grey levels.
            TestMedia.make(new File(camera(), "s" + i + ".jpg"), "-f", "lavfi", "-i", "color=c=0x3366cc:s=64x64", "-frames:v", "1");
        }
        GalleryImageFragment gallery = openGallery(3);
        // Picks all three in adapter order, the fewest that the first test shows the gallery
        // accepts.
        for (int i = 0; i < 3; i++) tap(gallery.galleryRecycler.findViewHolderForAdapterPosition(i).itemView);
        return openEditor(gallery);
    }

    /** The resolution button's dialog, one of its levels tapped; returns its remaining-exports line. */
    private static String chooseResolution(ProjectMainFragment project, int option) {
        tap(project.binding.btnResolution);
        // The dialog is found in the editor's child fragment manager by its full class name, which
        // it uses as its tag.
        ResolutionDialog dialog = (ResolutionDialog) project.getChildFragmentManager().findFragmentByTag(ResolutionDialog.class.getName());
        tap(dialog.requireView().findViewById(option));
        // Read right after the tap and before dismissNow removes the dialog.
        String remaining = dialog.remainingTimeText.getText().toString();
        dialog.dismissNow();
        return remaining;
    }

    /** The text page's add -> the typed text; returns the text page. */
    private static StickerControlFragment addText(ProjectMainFragment project, String text) {
        StickerControlFragment textPage = null;
        // Two StickerControlFragment pages exist, one for TYPE_TEXT and one for TYPE_ICON; the
        // type check picks the text one.
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            if (f instanceof StickerControlFragment && ((StickerControlFragment) f).getStickerType() == XSticker.TYPE_TEXT) {
                textPage = (StickerControlFragment) f;
            }
        }
        tap(textPage.requireView().findViewById(R.id.btn_add));
        // Add opens the text input in the editor's frame_layout_full. Setting its text and tapping
        // done creates the sticker.
        View input = project.getChildFragmentManager().findFragmentById(R.id.frame_layout_full).requireView();
        ((EditText) input.findViewById(R.id.edit_text)).setText(text);
        tap(input.findViewById(R.id.btn_done));
        return textPage;
    }

    /** P1 + P2: new project -> gallery picks 3..50 photos -> done -> editor with its tab pages. */
    @Test
    public void galleryPicksThreeToFiftyAndDoneOpensTheEditorWithThePicks() throws Exception {
        File camera = camera();
        String[] names = {"a", "b", "c"};
        for (int i = 0; i < names.length; i++) {
            // the gallery lists the newest first: a is the newest
            File photo = TestMedia.photo(new File(camera, names[i] + ".jpg"));
            // b is dated 60000 ms and c 120000 ms before a, so adapter positions 0, 1 and 2 are a,
            // b and c.
            photo.setLastModified(System.currentTimeMillis() - i * 60_000L);
        }

        // openGallery waits until all three photos are listed and laid out.
        GalleryImageFragment gallery = openGallery(3);
        ProjectMainEditorActivity editor = (ProjectMainEditorActivity) gallery.requireActivity();

        // two picks are too few: done shows the toast and no ratio picker
        tap(gallery.galleryRecycler.findViewHolderForAdapterPosition(0).itemView);
        tap(gallery.galleryRecycler.findViewHolderForAdapterPosition(1).itemView);
        tap(gallery.requireView().findViewById(R.id.btn_next));
        assertEquals(editor.getString(R.string.you_must_select_at_least_3_images), ShadowToast.getTextOfLatestToast());
        assertNull(gallery.getChildFragmentManager().findFragmentById(R.id.frame_layout_select_ratio));

        // a photo may be picked again; the 51st pick is refused
        for (int i = 0; i < 49; i++) tap(gallery.galleryRecycler.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(50, gallery.selectedMedia.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(editor.getString(R.string.you_have_reached_your_image_limit)));

        ProjectMainFragment project = openEditor(gallery);
        // ImageList's singleton holds the 50 picks in pick order, so the first is a, the newest
        // photo and the first tapped.
        assertEquals(50, ImageList.getInstance().getImages().size());
        assertEquals(new File(camera, "a.jpg").getAbsolutePath(), ImageList.getInstance().getImages().get(0).getPath());
        // The pager has one page per tab, and every page is attached as a child fragment, so both
        // counts equal TAB_COUNT.
        assertEquals(EditPagerAdapter.TAB_COUNT, project.pagerAdapter.getCount());
        assertEquals(EditPagerAdapter.TAB_COUNT, project.getChildFragmentManager().getFragments().size());
    }

    /** P6: the text page's add -> typed text -> a text sticker over the slideshow, listed on the page, its edit panel open. */
    @Test
    public void textPageAddsATextStickerToTheSlideshow() {
        // Skips the home and the gallery: a bare editor activity gets a 1:1 project fragment,
        // placed in frame_layout synchronously by commitNow.
        ProjectMainEditorActivity editor = Robolectric.buildActivity(ProjectMainEditorActivity.class).setup().get();
        ProjectMainFragment project = ProjectMainFragment.newInstanceWithRatio("1:1", null);
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, project).commitNow();
        // The text page is still found among the child fragments with the background tab selected.
        project.selectPage(EditPagerAdapter.TAB_BACKGROUND);
        shadowOf(Looper.getMainLooper()).idle();
        StickerControlFragment textPage = addText(project, "Happy day");

        // StickerStore is a singleton, so this count needs the store to hold no sticker from an
        // earlier test.
        assertEquals(1, StickerStore.getInstance().getStickers().size());
        XSticker added = StickerStore.getInstance().getStickers().get(0);
        assertEquals(XSticker.TYPE_TEXT, added.type);
        assertEquals("Happy day", ((TextSticker) added.sticker).getText());
        // The new sticker must also be in the overlay view's list, so it is drawn over the
        // slideshow.
        assertTrue(project.binding.viewSticker.getStickersList().contains(added.sticker));
        // The page's empty placeholder hides once it lists one sticker.
        assertEquals(View.GONE, textPage.requireView().findViewById(R.id.text_no_sticker).getVisibility());
        RecyclerView rows = textPage.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 200);
        assertEquals("Happy day", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_text)).getText().toString());
        // Adding a text also opens its edit panel in frame_layout_text_sticker.
        TextStickerEditFragment panel = (TextStickerEditFragment) project.getChildFragmentManager().findFragmentById(R.id.frame_layout_text_sticker);
        assertNotNull(panel);

        // the panel's art page: a picked art (the shipped catalogue lists none) styles the sticker
        tap(panel.requireView().findViewById(R.id.btn_art));
        shadowOf(Looper.getMainLooper()).idle();
        TextArtFragment artPage = null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof TextArtFragment) artPage = (TextArtFragment) f;
        }
        ListTextArt art = new ListTextArt();
        // An empty ListTextArt is passed straight to the art page's callback at position 0.
        // assertSame then checks that the sticker keeps that exact object.
        artPage.onArtSelected(art, 0);
        assertSame(art, ((TextSticker) added.sticker).getTextArt());
    }

    /** Premium gate: an unpaid 1080p export spends one of the quota; with none left the purchase screen opens. */
    @Test
    public void unpaidFullHdExportsSpendTheQuotaThenOpenThePurchaseScreen() throws Exception {
        ProjectMainFragment project = startProject();
        // For 1080p the dialog's remaining-exports line must end with ": 3".
        assertTrue(chooseResolution(project, R.id.tv_1080).endsWith(": 3"));
        ProjectMainEditorActivity editor = (ProjectMainEditorActivity) project.requireActivity();
        Application app = RuntimeEnvironment.getApplication();
        // Three exports count the quota down through 2, 1 and 0. Each one opens
        // ExportResultFragment in frame_layout_full_ac, which is removed so the next export starts
        // from the editor again.
        for (int left = 2; left >= 0; left--) {
            tap(project.binding.btnExport);
            assertEquals(left, FileStorage.getRemainExportTime(app));
            assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac) instanceof ExportResultFragment);
            editor.getSupportFragmentManager().beginTransaction()
                    .remove(editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac)).commitNow();
        }
        // Cleared so the next started activity read below is the one this fourth export starts.
        shadowOf(app).clearNextStartedActivities();
        tap(project.binding.btnExport);
        // With none left, no result screen opens and the purchase screen starts instead.
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac));
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // setQuality is static, so the test sets the quality back to medium rather than leave
        // 1080p for later tests.
        ExportResolution.setQuality(ExportResolution.QUALITY_MEDIUM);
    }

    /** P6 + P9: a text whose time bar ends at 40 % is over the exported video there only; Apply closes its panel. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextShowsInTheExportedVideoOnlyInItsTimeRange() throws Exception {
        ProjectMainFragment project = startProject();
        chooseResolution(project, R.id.tv_480);
        addText(project, "Happy day");
        View panel = project.getChildFragmentManager().findFragmentById(R.id.frame_layout_text_sticker).requireView();
        View bar = panel.findViewById(R.id.cs_timeline_view);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        // the bar's right handle dragged from the end to 40 % (the handles lie 32 dp in from the bar's ends)
        int inset = DensityUtils.dpToPx(bar.getContext(), 32);
        // The handles' track runs from inset to 400 - inset, so 40 % along it is inset + 0.4 *
        // (400 - 2 * inset). If dpToPx gives 32, that is 32 + 0.4 * 336 = 166.4 px.
        float to = inset + 0.4f * (400 - 2 * inset);
        // Down lands on the right handle at 400 - inset, the move drags it to to, and up releases
        // it. Event times 0, 10 and 20 ms keep the gesture in order.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400 - inset, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 30, 0));
        tap(panel.findViewById(R.id.btn_apply));
        assertNull(project.getChildFragmentManager().findFragmentById(R.id.frame_layout_text_sticker));

        tap(project.binding.btnExport);
        // Runs the export services and returns the exported video file.
        File video = SlideshowExportTest.runExportServices(RuntimeEnvironment.getApplication());
        // The text must show at 2.0 s and not at 9.5 s. The 4 s threshold in the assertion is 40 %
        // of the 10 s video these three photos are expected to give.
        for (double at : new double[]{2.0, 9.5}) {
            int min = 255, max = 0;
            for (byte b : TestMedia.grayFrame(video, at, 48)) {
                // Bytes are read as unsigned grey levels 0 to 255. A bare one-colour frame has a
                // small spread, so max - min above 40 means text lies over the frame.
                min = Math.min(min, b & 0xff);
                max = Math.max(max, b & 0xff);
            }
            assertEquals("text over the frame at " + at + " s", at < 4, max - min > 40);
        }
    }

    /** P5 + P9: volume 0.5 on the music page makes the export's sound quieter than the song. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void halfVolumeOnTheMusicPageMakesTheExportQuieterThanTheSong() throws Exception {
        ProjectMainFragment project = startProject();
        chooseResolution(project, R.id.tv_480);
        MusicControlFragment musicPage = null;
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            if (f instanceof MusicControlFragment) musicPage = (MusicControlFragment) f;
        }
        tap(musicPage.requireView().findViewById(R.id.btn_mix_volume));
        VolumeDialog volume = (VolumeDialog) musicPage.getChildFragmentManager().findFragmentByTag(VolumeDialog.class.getName());
        // The bar's progress is offset by minLevel, so progress 50 - minLevel selects level 50,
        // the volume 0.5 the test is about.
        volume.volumeSeekBar.setProgress(50 - volume.minLevel);
        // The back key closes the dialog, and the idle that follows lets the close finish before
        // the export.
        volume.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        tap(project.binding.btnExport);
        File video = SlideshowExportTest.runExportServices(RuntimeEnvironment.getApplication());
        // The song file and the export are measured the same way. The export's mean volume must be
        // more than 4 below the song's.
        double song = TestMedia.meanVolume(new File(project.music.getPath()));
        assertTrue(TestMedia.meanVolume(video) < song - 4);
    }

    /** P9: Delete on the result screen removes the video and returns to the editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteOnTheResultScreenReturnsToTheEditor() throws Exception {
        ProjectMainFragment project = startProject();
        chooseResolution(project, R.id.tv_480);
        ProjectMainEditorActivity editor = (ProjectMainEditorActivity) project.requireActivity();
        tap(project.binding.btnExport);
        File video = SlideshowExportTest.runExportServices(RuntimeEnvironment.getApplication());
        // After the export, the result screen sits in frame_layout_full_ac.
        ExportResultFragment result = (ExportResultFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac);
        tap(result.btnDelete);
        // Delete asks first. ConfirmDialog3 is found in the result's child fragments under its
        // class name, and its OK carries out the delete.
        ConfirmDialog3 confirm = (ConfirmDialog3) result.getChildFragmentManager().findFragmentByTag(ConfirmDialog3.class.getName());
        tap(confirm.requireView().findViewById(R.id.btn_ok));

        // The file is gone, the result screen is removed, and the same editor fragment is back in
        // frame_layout.
        assertFalse(video.exists());
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac));
        assertEquals(project, editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    /** I2: a badged transition shows an unpaid user the required-VIP panel: the export waits, its join button opens the purchase screen. */
    @Test
    public void aBadgedTransitionShowsTheRequiredVipPanelWhoseJoinOpensThePurchaseScreen() throws Exception {
        ProjectMainFragment project = startProject();
        View joinVip = project.binding.layoutJoinVip.getRoot();
        // The join-VIP panel starts hidden, before any transition is picked.
        assertEquals(View.GONE, joinVip.getVisibility());
        TransitionControlFragment page = null;
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            if (f instanceof TransitionControlFragment) page = (TransitionControlFragment) f;
        }
        RecyclerView list = page.requireView().findViewById(R.id.rv_transition);
        // Position 2 is the transition expected to carry the badge. Scrolling to it, then
        // measuring and laying out the list, makes its view holder exist before the tap.
        list.scrollToPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 200);
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(View.VISIBLE, joinVip.getVisibility());

        ProjectMainEditorActivity editor = (ProjectMainEditorActivity) project.requireActivity();
        tap(project.binding.btnExport);
        // With the panel shown, export opens no result screen.
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout_full_ac));
        // Cleared so the next activity read is the one the join button starts.
        shadowOf(editor.getApplication()).clearNextStartedActivities();
        tap(joinVip);
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(editor.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** P6: the sticker page's add -> a picture from a pack, on the slideshow for its whole length; edit opens its time range; delete removes it. */
    @Test
    public void aPictureStickerLandsOnTheSlideshowThenIsTimedAndRemoved() throws Exception {
        ProjectMainFragment project = startProject();
        StickerControlFragment stickerPage = null;
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            // TYPE_ICON picks the picture sticker page over the text page.
            if (f instanceof StickerControlFragment && ((StickerControlFragment) f).getStickerType() == XSticker.TYPE_ICON) {
                stickerPage = (StickerControlFragment) f;
            }
        }
        tap(stickerPage.requireView().findViewById(R.id.btn_add));
        StickerTabFragment picker = (StickerTabFragment) project.getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker);
        // Waits up to 300 rounds, each 10 ms of looper time plus 10 ms of real sleep, until the
        // picker has sticker names, then lays out its grid.
        for (int i = 0; i < 300 && picker.stickerNames.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        picker.stickerRecycler.measure(0, 0);
        picker.stickerRecycler.layout(0, 0, 320, 480);
        tap(picker.stickerRecycler.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, StickerStore.getInstance().getStickers().size());
        XSticker added = StickerStore.getInstance().getStickers().get(0);
        assertEquals(XSticker.TYPE_ICON, added.type);
        // A new sticker spans the whole slideshow, from 0 to getVideoDurationMs().
        assertEquals(0, added.longStartTime);
        assertEquals(project.getVideoDurationMs(), added.longEndTime);
        assertTrue(project.binding.viewSticker.getStickersList().contains(added.sticker));
        tap(picker.requireView().findViewById(R.id.btn_close));
        assertNull(project.getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker));

        RecyclerView rows = stickerPage.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 200);
        // The row is tapped first, so that edit and delete have a sticker to act on.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        tap(stickerPage.requireView().findViewById(R.id.btn_edit));
        // The timing panel reuses frame_layout_sticker. Its duration is getVideoSeconds() * 1000,
        // which counts whole seconds, unlike the millisecond length checked above.
        EditTimeStickerFragment timing = (EditTimeStickerFragment) project.getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker);
        assertEquals(project.getVideoSeconds() * 1000L, timing.duration);
        tap(timing.requireView().findViewById(R.id.btn_cancel));
        // Cancel closes the timing panel and leaves the container empty.
        assertNull(project.getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker));

        tap(stickerPage.requireView().findViewById(R.id.btn_delete));
        // Delete empties the store and removes the sticker from the overlay view.
        assertTrue(StickerStore.getInstance().getStickers().isEmpty());
        assertFalse(project.binding.viewSticker.getStickersList().contains(added.sticker));
    }
}
