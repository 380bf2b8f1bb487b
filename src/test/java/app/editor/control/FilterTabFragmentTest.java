/*
 * Opens the filter strip on a flat photo with three clearly different channels, waits for the
 * filter list to load, then selects entries through the adapter and checks the position and filter
 * handed to the listener. A season preset must change the sampled pixel, the first black and white
 * preset must make it grey, and position 0 must leave it unchanged.
 */
package app.editor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.music.slideshow.videoeditor.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import gl.filter.FilterSet;

/** P8 filter tool: the strip lists every filter group and a pick hands back a filter that recolours the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTabFragmentTest {

    @Test
    public void pickingAFilterRecoloursThePhotoAndOriginalKeepsIt() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.ThemeDark);
        AppCompatActivity activity = controller.setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The channels differ widely, so either a tint or a loss of colour shows up in a single
        // pixel.
        photo.eraseColor(Color.rgb(40, 90, 220));

        FilterSet[] picked = new FilterSet[1];
        // Starts at -1, so a listener that never runs fails the position checks.
        int[] pickedPosition = {-1};
        FilterTabFragment fragment = FilterTabFragment.newInstance(0, photo)
                .setListener((filterSet, position) -> {
                    picked[0] = filterSet;
                    pickedPosition[0] = position;
                });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The adapter appears only once the list has loaded; the test waits up to 200 rounds of 10
        // ms and idles the main looper in each round to deliver it.
        for (int i = 0; i < 200 && fragment.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("filters never loaded", fragment.recyclerView.getAdapter());
        // the original picture, then one preset for each filter the tree names in the eight groups:
        // season 10, classic 10, sweet 9, lomo 9, film 10, fade 6, black and white 8, vintage 7
        assertEquals(1 + 10 + 10 + 9 + 9 + 10 + 6 + 8 + 7, fragment.filters.size());
        // Position 0 is the original and the season group fills positions 1 to 10, so position 4
        // is that group's fourth preset, SEA-3.
        assertEquals("SEA-3", fragment.filters.get(4).getName());

        fragment.adapter.selectFilter(4);
        assertEquals(4, pickedPosition[0]);
        // Applying the returned filter to the photo must change the sampled pixel.
        assertNotEquals(photo.getPixel(5, 5), picked[0].apply(photo).getPixel(5, 5));

        // the black and white group's first filter takes the colour out
        int bw = 1 + 10 + 10 + 9 + 9 + 10 + 6;
        // 1 + 10 + 10 + 9 + 9 + 10 + 6 = 55 entries come before the black and white group, so its
        // first preset sits at position 55.
        assertEquals("B&W-0", fragment.filters.get(bw).getName());
        fragment.adapter.selectFilter(bw);
        int grey = picked[0].apply(photo).getPixel(5, 5);
        // Red and green may each differ from blue by at most 1, which allows for rounding.
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);

        fragment.adapter.selectFilter(0);
        assertEquals(0, pickedPosition[0]);
        // The original entry's filter must return the photo's pixel unchanged.
        assertEquals(photo.getPixel(5, 5), picked[0].apply(photo).getPixel(5, 5));
    }
}
