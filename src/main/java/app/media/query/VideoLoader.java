/*
 * Queries the system video table newest-modified first, fills a VideoItem per row through
 * fillFromCursor, and keeps only rows whose file exists and whose path resolves to a MIME type
 * containing "video". Kept items are stored through addItem in the shared ContentHolder. call runs
 * the scan through MediaLoader.call and returns the constructor's data object.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.soltara.core.bmedia.ContentHolder;
import com.soltara.core.bmedia.MimeTypeUtils;

import java.io.File;

import media.item.MediaItem;
import media.item.VideoItem;

public class VideoLoader<T> extends MediaLoader<T> {
    public VideoLoader(Context context, ContentHolder contentHolder, T data) {
        super(context, contentHolder, data);
    }

    @Override
    public void loadItems() {
        String[] projectionPhotos = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED
        };
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String sortOrderVideos = MediaStore.Video.Media.DATE_MODIFIED + " DESC";

        Cursor imageCursor = context.getContentResolver().query(
                videosUri,
                projectionPhotos,
                null,
                null,
                sortOrderVideos);
        // Each lookup throws IllegalArgumentException if its column is missing from the projection
        // above.
        int dataImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int dateImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
        int idImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int mediaTypeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE);
        int friendlyNameIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
        int titleIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
        // The Images SIZE constant names the shared media size column, so it resolves in the video
        // cursor too.
        int sizeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
        int bucketIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        while (imageCursor.moveToNext()) {
            MediaItem items = new VideoItem();
            // The bucket index fills the folder slot, so the album comes from the file's
            // bucket display name.
            fillFromCursor(items, imageCursor, idImageIndex,
                    mediaTypeIndex,
                    dataImageIndex,
                    dateImageIndex,
                    bucketIndex,
                    titleIndex,
                    sizeIndex);

            MediaItem mi = items;
            File f = new File(mi.path);
            String info = MimeTypeUtils.resolveMimeType(mi.path, "video/*");

            // Missing files are dropped first, then rows whose type is null or not a video type.
            if (!f.exists()) {
                continue;
            }
            if (info == null) {
                continue;
            }
            if (!info.contains("video")) {
                continue;
            }


            // Holds the resolved video type, e.g. "video/mp4" for
            // /storage/emulated/0/Movies/clip.mp4.
            mi.mimeType = info;
            addItem(mi);
        }
        imageCursor.close();
    }

    @Override
    public T call() throws Exception {
        // super.call runs this class's loadItems by dynamic dispatch. Its return value is
        // discarded and the result field is returned directly.
        super.call();
        return result;
    }
}
