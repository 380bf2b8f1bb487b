package story.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the pictures of filter and thumbnail items from the app's resources or assets; null when
 * there are no resources or the picture cannot be read.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadResource(Resources res, int resId) {
        if (res == null) return null;
        return BitmapFactory.decodeResource(res, resId);
    }

    public static Bitmap loadAsset(Resources res, String assetName) {
        if (res == null || assetName == null) return null;
        try (InputStream in = res.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
