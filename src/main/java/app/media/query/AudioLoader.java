/*
 * Queries the system audio table, turns each row into an AudioItem through fillFromCursor, and
 * keeps only rows whose file exists on disk and whose path resolves to a MIME type containing
 * "audio". Kept items go through addItem into the shared ContentHolder, grouped by folder. call
 * runs the scan and returns the constructor's data object unchanged.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.soltara.core.bmedia.ContentHolder;
import com.soltara.core.bmedia.MimeTypeUtils;

import java.io.File;

import media.item.AudioItem;
import media.item.MediaItem;

public class AudioLoader<T> extends MediaLoader<T> {
    public AudioLoader(Context context, ContentHolder contentHolder, T data) {
        super(context, contentHolder, data);
    }

    @Override
    public void loadItems() {
        String[] projectionPhotos = {
                AudioColumns.DATA,
                AudioColumns._ID,
                AudioColumns.MIME_TYPE,
                AudioColumns.BUCKET_DISPLAY_NAME,
                AudioColumns.DISPLAY_NAME,
                AudioColumns.TITLE,
                AudioColumns.SIZE,
                AudioColumns.DATE_ADDED,
                AudioColumns.DATE_MODIFIED};
        Uri imagesUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Newest-modified rows come first. The Images constant names the same date_modified media
        // column the audio table has, so rows reach ContentHolder in that order.
        String sortOrderImages = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor imageCursor = context.getContentResolver().query(
                imagesUri,
                projectionPhotos,
                null,
                null,
                sortOrderImages);
        // getColumnIndexOrThrow throws IllegalArgumentException for any column absent from the
        // projection, so every name looked up here must be listed above.
        int dataImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        int dateImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED);
        int idImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        int mediaTypeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE);
        int friendlyNameIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
        int titleIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
        int sizeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE);
        int bucketIndex = imageCursor.getColumnIndexOrThrow(AudioColumns.BUCKET_DISPLAY_NAME);
        while (imageCursor.moveToNext()) {
            MediaItem item = new AudioItem();
            // The bucket index goes in the folder slot, so the album is set from the file's
            // bucket display name.
            fillFromCursor(item, imageCursor, idImageIndex,
                    mediaTypeIndex,
                    dataImageIndex,
                    dateImageIndex,
                    bucketIndex,
                    titleIndex,
                    sizeIndex);

            MediaItem mi = item;
            File f = new File(mi.path);
            String info = MimeTypeUtils.resolveMimeType(mi.path, "audio/*");
            // Files missing from disk are dropped first, then rows with a null or non-audio type,
            // so nothing unplayable reaches ContentHolder.
            if (!f.exists()) {
                continue;
            }
            if (info == null) {
                continue;
            }
            if (!info.contains("audio")) {
                continue;
            }

            // Holds the resolved audio type, e.g. "audio/mpeg" for /storage/emulated/0/Music/a.mp3.
            mi.mimeType = info;
            addItem(mi);
        }
        imageCursor.close();
    }

    @Override
    public T call() throws Exception {
        loadItems();
        return result;
    }
}
