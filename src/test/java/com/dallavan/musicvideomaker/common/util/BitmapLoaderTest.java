/*
 * Writes a 400x200 JPEG into the app's files folder, tags it with a 90-degree EXIF orientation,
 * loads it through BitmapLoader.loadFitBitmap with a 1920x1920 box and checks the loaded size. The
 * steps must run in this order: the JPEG is written and its stream closed before ExifInterface
 * rewrites the file, and the tag is saved before the loader reads it.
 */
package com.dallavan.musicvideomaker.common.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The photo editor loads each photo fitted to 1920x1920 and turned upright by its EXIF orientation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void aPhotoTakenSidewaysIsFittedAndTurnedUpright() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sideways.jpg");
        // The 2:1 shape makes the turn visible in the size: if the orientation tag were ignored,
        // the result would be 1920x960 instead of 960x1920.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // The value is written as a string because setAttribute takes strings; saveAttributes then
        // writes the tag into the JPEG itself.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap loaded = new BitmapLoader(RuntimeEnvironment.getApplication()).loadFitBitmap(photo.getAbsolutePath(), 1920, 1920);

        // 2:1 fitted into the square is 1920x960, then turned a quarter: 960x1920
        assertEquals(960, loaded.getWidth());
        assertEquals(1920, loaded.getHeight());
    }
}
