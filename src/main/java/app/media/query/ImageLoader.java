/*
 * Scans the system image table newest-modified first and adds PhotoItems for rows whose file
 * exists, whose path does not end in ".gif" and whose path resolves to an image MIME type. It
 * fills path, id and date directly instead of calling fillFromCursor, so title, size and album are
 * not set here.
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
import media.item.PhotoItem;

public class ImageLoader<T> extends MediaLoader<T> {
    public ImageLoader(Context context, ContentHolder contentHolder, T data) {
        super(context, contentHolder, data);
    }

    @Override
    public void loadItems() {
        // Only these four columns are projected, so only they can be looked up by index below.
        String[] projectionPhotos = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED};
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String sortOrderImages = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor imageCursor = context.getContentResolver().query(
                imagesUri,
                projectionPhotos,
                null,
                null,
                sortOrderImages);
        int dataImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int dateImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        int idImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);


        while (imageCursor.moveToNext()) {
            MediaItem iv = new PhotoItem();
            String imagePath = imageCursor.getString(dataImageIndex);
            long imageDate = imageCursor.getLong(dateImageIndex);
            iv.path = imagePath;
            iv.id = imageCursor.getLong(idImageIndex);
            File f = new File(imagePath);
            String mimeType = MimeTypeUtils.resolveMimeType(imagePath, "image/*");
            if (!f.exists()) {
                continue;
            }
            // The suffix check is case-sensitive: "a.gif" is skipped, while "a.GIF" goes on to the
            // MIME check.
            if (imagePath.endsWith(".gif")) {
                continue;
            }
            if (mimeType == null) {
                continue;
            }
            if (!mimeType.contains("image")) {
                continue;
            }
            // dateAdded receives the DATE_MODIFIED value, the same column the query sorts by.
            iv.dateAdded = imageDate;
            addItem(iv);
        }
        imageCursor.close();
    }

    @Override
    public T call() throws Exception {
        // super.call runs this class's loadItems through MediaLoader.call. Its return value is
        // discarded and the result field is returned directly.
        super.call();
        return result;
    }
}
