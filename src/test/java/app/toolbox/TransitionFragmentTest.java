/*
 * Opens a project photo in the photo edit screen under Robolectric and checks what a save writes:
 * a 1:1 crop, or a sticker picked from the sticker picker, ends up in a JPEG that replaces the
 * photo in the shared ImageList. openSecondPhoto writes three banded photos, loads them into
 * ImageList and drives the photo page into the edit screen. Each test then uses a tool, taps done
 * and polls until ImageList's second entry is a different object. Time moves only through idle, so
 * each wait is a bounded polling loop.
 */
package app.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.control.MediaEditFragment;
import app.editor.control.CropFragment;
import app.editor.control.StickerTabFragment;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import app.editor.ImageList;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * P8: the project's second photo (2:1) opened in the photo edit screen from the photo page, a 1:1 crop applied, saved:
 * a JPEG of the centre square lands in edit_image and takes the photo's place in ImageList.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionFragmentTest {

    /** The photo page's second photo opened in the photo edit screen, once its preview is loaded. */
    private static TransitionFragment openSecondPhoto(List<Image> photos) throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The root gets frame_layout because the photo page is added into that container below.
        root.setId(R.id.frame_layout);
        activity.setContentView(root);
        for (int i = 0; i < 3; i++) {
            File photo = new File(activity.getCacheDir(), "photo" + i + ".jpg");
            // Each photo is 400x200: green at x 0–100, red at 100–200, blue beyond. A centred 1:1
            // crop keeps x 100–300, so its left half is red and its right half blue.
            Bitmap bands = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            bands.eraseColor(Color.BLUE); // green | red | blue (right half)
            new Canvas(bands).drawRect(0, 0, 100, 200, fill(Color.GREEN));
            new Canvas(bands).drawRect(100, 0, 200, 200, fill(Color.RED));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bands.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            photos.add(new Image(i, photo.getPath(), "b", 0L, false));
        }
        // ImageList is a process-wide singleton, so it is emptied before the three photos go in;
        // the tests read its index 1.
        ImageList.getInstance().clear();
        ImageList.getInstance().addImages(photos);

        MediaEditFragment page = MediaEditFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, page).commitNow();
        page.selectedIndex = 1;
        // The guard's time is static and outlives a test: wait until a tap is accepted, then past the guard.
        while (com.dallavan.musicvideomaker.common.util.DurationFormatter.isRapidClick()) idle(100);
        idle(400); // past the 300 ms rapid-click guard
        page.editImage();
        idle(1);
        // The screen is found by using its class name as the tag; the loop then waits up to 300 ×
        // 50 ms for busy to clear.
        TransitionFragment screen = (TransitionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TransitionFragment.class.getName());
        for (int i = 0; i < 300 && screen.busy; i++) idle(50);
        return screen;
    }

    @Test
    public void cropThenSaveReplacesThePhotoWithAJpegInEditImage() throws Exception {
        // photos keeps the original Image objects, so comparing identity against ImageList shows
        // when the save has swapped the entry.
        List<Image> photos = new ArrayList<>();
        TransitionFragment screen = openSecondPhoto(photos);
        AppCompatActivity activity = (AppCompatActivity) screen.requireActivity();

        // onEffectClicked is given a plain view whose id is crop_id, after which the CropFragment
        // is read from frame_layout_fullsize.
        View cropTool = new View(activity);
        cropTool.setId(R.id.crop_id);
        screen.onEffectClicked(cropTool, 0);
        CropFragment crop = (CropFragment) screen.getChildFragmentManager().findFragmentById(R.id.frame_layout_fullsize);
        idle(50);
        crop.adapter.listener.onRatioSelected(1); // "1:1"
        crop.getView().findViewById(R.id.btn_apply).performClick();
        // The crop counts as applied once the preview bitmap is square; the loop waits up to 300 ×
        // 50 ms.
        for (int i = 0; i < 300 && screen.previewBitmap.getWidth() != screen.previewBitmap.getHeight(); i++) idle(50);
        idle(400); // past the 300 ms rapid-click guard
        screen.getView().findViewById(R.id.btn_done).performClick();
        for (int i = 0; i < 300 && ImageList.getInstance().getImages().get(1) == photos.get(1); i++) idle(50);

        File jpeg = new File(ImageList.getInstance().getImages().get(1).getPath());
        // The singleton is cleared before the assertions, so a failing one leaves no edited
        // entries for later tests.
        ImageList.getInstance().clear();
        assertEquals(FileStorage.getEditImagePath(activity), jpeg.getParent());
        assertTrue(jpeg.getName().endsWith(".jpg"));
        BitmapFactory.Options info = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath(), info);
        assertEquals("image/jpeg", info.outMimeType);
        // The saved size is read back, not fixed, so the probes sit at fractions of the side s: x
        // = s/4 falls in the red half, 3s/4 in the blue half, and y = s/2 is mid-height.
        int side = saved.getWidth();
        assertEquals(side, saved.getHeight());
        // the centre square is kept: red on the left, blue on the right
        assertTrue(Color.red(saved.getPixel(side / 4, side / 2)) > 200 && Color.green(saved.getPixel(side / 4, side / 2)) < 60);
        assertTrue(Color.blue(saved.getPixel(side * 3 / 4, side / 2)) > 200);
    }

    /** A sticker from the sticker picker is in the saved JPEG. */
    @Test
    public void aStickerAddedToThePhotoIsInTheSavedJpeg() throws Exception {
        List<Image> photos = new ArrayList<>();
        TransitionFragment screen = openSecondPhoto(photos);
        screen.openStickerPicker();
        StickerTabFragment picker = (StickerTabFragment) screen.getChildFragmentManager().findFragmentById(R.id.frame_layout_sticker);
        for (int i = 0; i < 300 && picker.stickerNames.isEmpty(); i++) idle(20);
        // Laying the recycler out by hand to 320x480 makes it create view holders; without a
        // layout pass findViewHolderForAdapterPosition(0) returns null.
        picker.stickerRecycler.measure(0, 0);
        picker.stickerRecycler.layout(0, 0, 320, 480);
        picker.stickerRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Bitmap sticker = BitmapFactory.decodeStream(screen.requireContext().getAssets().open(picker.stickerNames.get(0)));
        int colour = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        idle(400); // past the 300 ms rapid-click guard
        screen.getView().findViewById(R.id.btn_done).performClick();
        for (int i = 0; i < 300 && ImageList.getInstance().getImages().get(1) == photos.get(1); i++) idle(50);

        Bitmap saved = BitmapFactory.decodeFile(ImageList.getInstance().getImages().get(1).getPath());
        ImageList.getInstance().clear();
        // Every second pixel on each axis is compared by summed channel distance: (250,10,10)
        // against (255,0,0) gives 5+10+10 = 25, under 40, so it counts. More than 20 hits are
        // needed, which tolerates JPEG colour shifts.
        int found = 0;
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                int p = saved.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 40) found++;
            }
        }
        assertTrue("sticker pixels: " + found, found > 20);
    }

    private static Paint fill(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * The real 10 ms sleep gives background threads wall-clock time; idleFor then advances the
     * paused main looper by ms and runs whatever falls due.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
