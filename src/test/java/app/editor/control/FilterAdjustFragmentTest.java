/*
 * Opens the filter-and-adjust page in a themed activity on a flat mid-grey photo, finds its adjust
 * child page, pushes the slider to 100 and waits for the page to stop being busy. It then taps
 * accept and checks what the apply callback received: the changed flag, the brightness value and
 * an edited bitmap that is brighter than the input.
 */
package app.editor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dallavan.musicvideomaker.bean.EditorItem;
import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** P8 adjust tool: raising brightness renders a brighter photo, and accept hands it back with the new value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAdjustFragmentTest {

    @Test
    public void brightnessUpRendersABrighterPhotoAndAcceptHandsItBack() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Every channel is 128, so brightening shows as a red value above that.
        photo.eraseColor(Color.rgb(128, 128, 128));

        // The lambda can only write through effectively final captures, so an array carries the
        // changed flag, the edited bitmap and the brightness out of the callback.
        Object[] applied = new Object[3];
        FilterAdjustFragment fragment = FilterAdjustFragment.newInstance(1, EditorItem.getDefaultEditorItem(), photo, photo)
                .setApplyCallback((changed, editedBitmap, gpuFilter, posFilter, adjustSet, brightness, contrast,
                                   hue, tone, warmth, fade, vignette) -> {
                    applied[0] = changed;
                    applied[1] = editedBitmap;
                    applied[2] = brightness;
                });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        AdjustFragment adjust = null;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof AdjustFragment) adjust = (AdjustFragment) f;
        }
        // The adjust page is a child fragment of the page under test; without it there is no
        // slider to drive.
        assertNotNull("the adjust page is not shown", adjust);
        adjust.seekBar.setProgress(100);
        // setProgress does not fire the release callback, so the listener is taken from the shadow
        // and called directly.
        shadowOf(adjust.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(adjust.seekBar);
        // Up to 200 rounds of 10 ms for busy to clear, running main-thread work in each round so
        // anything posted back is delivered.
        for (int i = 0; i < 200 && fragment.busy.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        fragment.getView().findViewById(R.id.btn_accept).performClick();
        assertEquals(true, applied[0]);
        assertEquals(100, applied[2]);
        int pixel = ((Bitmap) applied[1]).getPixel(5, 5);
        // Starting from 128, the maximum brightness must lift red above 160; on failure the
        // message shows the actual pixel in hex.
        assertTrue("not brighter: " + Integer.toHexString(pixel), Color.red(pixel) > 160);
    }
}
