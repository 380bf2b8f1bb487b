/*
 * Centre-crops album art through Glide and ties the result to one album: the disk cache key,
 * equals and hashCode all read only albumId, so two transforms for the same album are treated as
 * the same transform by Glide's caches.
 */
package thumbnail;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation for a track's album art: centre-cropped to the target size, cached per
 * album id.
 */
public class AlbumArtTransform extends BitmapTransformation {
    private final long albumId;

    public AlbumArtTransform(long albumId) {
        this.albumId = albumId;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool lets Glide reuse a recycled bitmap for the cropped result instead of allocating
        // a new one.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For album 42 the hashed bytes are the UTF-8 of "thumbnail.AlbumArtTransform42"; changing
        // this string changes every key, so crops cached under the old keys are no longer found.
        messageDigest.update(("thumbnail.AlbumArtTransform" + albumId).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumArtTransform && ((AlbumArtTransform) o).albumId == albumId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(albumId) ^ 0x41A7;
    }
}
