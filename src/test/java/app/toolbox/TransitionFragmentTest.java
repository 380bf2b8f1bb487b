package app.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.control.CropFragment;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.FileStorage;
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

/** P8: the photo edit screen opened on a 2:1 photo, a 1:1 crop applied, saved: a square JPEG lands in edit_image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionFragmentTest {

    @Test
    public void cropThenSaveWritesJpegIntoEditImage() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Image[] saved = new Image[1];
        TransitionFragment screen = TransitionFragment.newInstance(new Image(1L, photo.getPath(), "b", 0L, false), 0)
                .setListener(new TransitionFragment.ImageEditListener() {
                    @Override
                    public void onEditCancelled() {
                    }

                    @Override
                    public void onImageEdited(Image newImage) {
                        saved[0] = newImage;
                    }
                });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        for (int i = 0; i < 300 && screen.busy; i++) idle();

        View cropTool = new View(activity);
        cropTool.setId(R.id.crop_id);
        screen.onEffectClicked(cropTool, 0);
        CropFragment crop = (CropFragment) screen.getChildFragmentManager().findFragmentById(R.id.frame_layout_fullsize);
        idle();
        crop.adapter.listener.onRatioSelected(1); // "1:1"
        crop.getView().findViewById(R.id.btn_apply).performClick();
        for (int i = 0; i < 300 && screen.previewBitmap.getWidth() != 200; i++) idle();
        screen.getView().findViewById(R.id.btn_done).performClick();
        for (int i = 0; i < 300 && saved[0] == null; i++) idle();

        assertNotNull("nothing saved", saved[0]);
        File jpeg = new File(saved[0].getPath());
        assertEquals(FileStorage.getEditImagePath(activity), jpeg.getParent());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
