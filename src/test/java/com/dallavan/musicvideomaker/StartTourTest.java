/*
 * Renders the home screen for a person to look at rather than checking behaviour. It runs the app
 * from the launcher to home, then lays out the window's decor view at the configured screen size.
 * It prints a depth-first list of the visible texts and the clickable views with named ids, and
 * draws the view tree into target/home.png. The only assertion is that the PNG is not empty.
 */
package com.dallavan.musicvideomaker;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.musicvideomaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the app from its launcher to the home screen, prints the home screen's
 * visible texts and buttons, and saves a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartTourTest {

    @Test
    public void tourOfTheHomeScreen() throws Exception {
        MainActivity main = StartHelper.startHome();
        View root = main.getWindow().getDecorView();
        // the picture is the window's size: a phone screen (1080x2160)
        DisplayMetrics window = main.getResources().getDisplayMetrics();
        // At xxhdpi, three pixels per dp, the 360x720 dp qualifier gives 1080x2160 pixels.
        int width = window.widthPixels;
        int height = window.heightPixels;
        // The decor view is measured and laid out by hand at the window's size, so every view has
        // a size before it is described and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        StringBuilder out = new StringBuilder("Home screen (" + main.getClass().getSimpleName() + "):\n");
        describe(root, out);
        System.out.println(out);

        // The NATIVE graphics mode makes draw produce real pixels in this ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        // Creates the target folder if it is missing, so the output stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    /**
     * Returns at once for a view that is not VISIBLE, so its whole subtree is skipped. A TextView
     * with text prints as text, plus its id if it has one. Any other view with a click listener
     * and a named id prints as a button. A TextView that has both text and a listener prints only
     * as text.
     */
    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that are not in the resources, leaving id empty.
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            // a generated id has no name
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  text   ").append(((TextView) v).getText()).append(id.isEmpty() ? "" : "  [" + id + "]").append('\n');
        } else if (v.hasOnClickListeners() && !id.isEmpty()) {
            out.append("  button [").append(id).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out);
        }
    }
}
