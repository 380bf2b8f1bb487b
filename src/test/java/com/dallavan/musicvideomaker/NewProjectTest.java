package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.ProjectMainEditorActivity;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.adapter.EditPagerAdapter;
import app.control.StickerControlFragment;
import app.editor.StickerStore;
import app.editor.control.TextStickerEditFragment;
import app.sticker2.TextSticker;
import com.dallavan.musicvideomaker.bean.XSticker;
import app.gallery.GalleryImageFragment;
import app.editor.ImageList;
import devicehost.MediaStoreProvider;
import devicehost.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

    private static void tap(View v) {
        // past the shared rapid-click guard, whose last time outlives a test: wait until it accepts, then a second
        while (DurationFormatter.isRapidClick()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** P1 + P2: new project -> gallery picks 3..50 photos -> done -> editor with its tab pages. */
    @Test
    public void galleryPicksThreeToFiftyAndDoneOpensTheEditorWithThePicks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        String[] names = {"a", "b", "c"};
        for (int i = 0; i < names.length; i++) {
            // the gallery lists the newest first: a is the newest
            File photo = TestMedia.photo(new File(camera, names[i] + ".jpg"));
            photo.setLastModified(System.currentTimeMillis() - i * 60_000L);
        }

        MainActivity main = StartHelper.startHome();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        tap(home.requireView().findViewById(R.id.new_project));
        Intent next = shadowOf(main).getNextStartedActivity();
        ProjectMainEditorActivity editor = Robolectric.buildActivity(ProjectMainEditorActivity.class, next).setup().get();
        GalleryImageFragment gallery = (GalleryImageFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        for (int i = 0; i < 300 && gallery.galleryAdapter.getItemCount() < 3; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(3, gallery.galleryAdapter.getItemCount());
        gallery.galleryRecycler.measure(0, 0);
        gallery.galleryRecycler.layout(0, 0, 320, 480);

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

        tap(gallery.requireView().findViewById(R.id.btn_next));
        tap(gallery.getChildFragmentManager().findFragmentById(R.id.frame_layout_select_ratio).requireView().findViewById(R.id.btn_done));
        ProjectMainFragment project = (ProjectMainFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertEquals(50, ImageList.getInstance().getImages().size());
        assertEquals(new File(camera, "a.jpg").getAbsolutePath(), ImageList.getInstance().getImages().get(0).getPath());
        assertEquals(EditPagerAdapter.TAB_COUNT, project.pagerAdapter.getCount());
        assertEquals(EditPagerAdapter.TAB_COUNT, project.getChildFragmentManager().getFragments().size());
    }

    /** P6: the text page's add -> typed text -> a text sticker over the slideshow, listed on the page, its edit panel open. */
    @Test
    public void textPageAddsATextStickerToTheSlideshow() {
        ProjectMainEditorActivity editor = Robolectric.buildActivity(ProjectMainEditorActivity.class).setup().get();
        ProjectMainFragment project = ProjectMainFragment.newInstanceWithRatio("1:1", null);
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, project).commitNow();
        project.selectPage(EditPagerAdapter.TAB_BACKGROUND);
        shadowOf(Looper.getMainLooper()).idle();
        StickerControlFragment textPage = null;
        for (Fragment f : project.getChildFragmentManager().getFragments()) {
            if (f instanceof StickerControlFragment && ((StickerControlFragment) f).getStickerType() == XSticker.TYPE_TEXT) {
                textPage = (StickerControlFragment) f;
            }
        }
        tap(textPage.requireView().findViewById(R.id.btn_add));
        View input = project.getChildFragmentManager().findFragmentById(R.id.frame_layout_full).requireView();
        ((EditText) input.findViewById(R.id.edit_text)).setText("Happy day");
        tap(input.findViewById(R.id.btn_done));

        assertEquals(1, StickerStore.getInstance().getStickers().size());
        XSticker added = StickerStore.getInstance().getStickers().get(0);
        assertEquals(XSticker.TYPE_TEXT, added.type);
        assertEquals("Happy day", ((TextSticker) added.sticker).getText());
        assertTrue(project.binding.viewSticker.getStickersList().contains(added.sticker));
        assertEquals(View.GONE, textPage.requireView().findViewById(R.id.text_no_sticker).getVisibility());
        assertTrue(project.getChildFragmentManager().findFragmentById(R.id.frame_layout_text_sticker) instanceof TextStickerEditFragment);
    }
}
