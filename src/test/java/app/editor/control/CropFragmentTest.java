package app.editor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.musicvideomaker.bean.EditorItem;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** P8 crop tool: a 1:1 crop of a 2:1 photo keeps its centre square, and the JPEG the editor writes of it holds that square. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFragmentTest {

    @Test
    public void squareCropKeepsTheCentreAndSavesAsJpeg() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 0, 100, 200, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(100, 0, 200, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        Object[] result = new Object[3];
        CropFragment crop = CropFragment.newInstance(photo, EditorItem.getDefaultEditorItem())
                .setListener(new CropFragment.CropListener() {
                    @Override
                    public void onCropped(Bitmap bitmap, int ratioPos, RectF rect, float angle, boolean isFlipHorizontal) {
                        result[0] = bitmap;
                        result[1] = ratioPos;
                        result[2] = rect;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        crop.adapter.listener.onRatioSelected(1); // "1:1"
        crop.getView().findViewById(R.id.btn_apply).performClick();
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no crop came back", result[0]);
        assertEquals(1, result[1]);
        Bitmap square = (Bitmap) result[0];
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // the editor writes the result as a JPEG (TransitionFragment.saveEditedImage)
        File jpeg = new File(Files.createTempDirectory("edit_image").toFile(), "Image.jpg");
        assertTrue(UriFileUtils.saveBitmap(square, jpeg.getAbsolutePath(), Bitmap.CompressFormat.JPEG));
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(200, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(50, 100)) > 200);
        assertTrue(Color.green(saved.getPixel(50, 100)) < 60);
        assertTrue(Color.blue(saved.getPixel(150, 100)) > 200);
    }
}
