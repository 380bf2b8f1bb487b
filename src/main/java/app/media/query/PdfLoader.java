/*
 * Finds PDF documents by querying the generic Files table for rows whose MIME type equals the type
 * MimeTypeMap reports for the "pdf" extension. Each row is filled into a PdfItem through
 * fillFromCursor. Rows whose file exists get the PDF type and their parent directory as folder
 * before addItem stores them. call is inherited from FileMediaLoader.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.webkit.MimeTypeMap;

import com.soltara.core.bmedia.ContentHolder;

import java.io.File;

import media.item.MediaItem;
import media.item.PdfItem;

public class PdfLoader<T> extends FileMediaLoader<T> {
    public PdfLoader(Context context, ContentHolder contentHolder, T data) {
        super(context, contentHolder, data);
    }

    @Override
    public void loadItems() {
        String[] projectionPhotos = {
                FileColumns.DATA,
                FileColumns._ID,
                FileColumns.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                FileColumns.DISPLAY_NAME,
                FileColumns.TITLE,
                FileColumns.SIZE,
                FileColumns.DATE_ADDED,
                FileColumns.DATE_MODIFIED
        };
        // The registered type string for the extension becomes the single selection argument.
        String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        // The "=?" placeholder is bound to selectionArgsPdf, so only rows whose stored MIME_TYPE
        // equals that string exactly are returned. A .pdf file stored under another type is not
        // found.
        String pdfSelection = FileColumns.MIME_TYPE + "=?";
        String[] selectionArgsPdf = new String[]{pdf};

        // The "external" Files table covers indexed files of every kind, so the MIME selection is
        // what narrows the rows to PDFs.
        Uri imagesUri = MediaStore.Files.getContentUri("external");
        String sortOrderImages = FileColumns.DATE_MODIFIED + " DESC";

        Cursor imageCursor = context.getContentResolver().query(
                imagesUri,
                projectionPhotos,
                pdfSelection,
                selectionArgsPdf,
                sortOrderImages);
        int dataImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int dateImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        int idImageIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int mediaTypeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE);
        int friendlyNameIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
        int titleIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
        int sizeIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
        int bucketIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        while (imageCursor.moveToNext()) {
            MediaItem item = new PdfItem();
            fillFromCursor(item, imageCursor, idImageIndex,
                    mediaTypeIndex,
                    dataImageIndex,
                    dateImageIndex,
                    bucketIndex,
                    titleIndex,
                    sizeIndex);

            MediaItem mi = item;
            File f = new File(mi.path);
            // Unlike the audio and video loaders, this loader does not resolve the type again from
            // the path. Existence on disk is the only check per row.
            if (f.exists()) {
                // For /storage/emulated/0/Download/a.pdf the type is the PDF type, and the folder
                // becomes "/storage/emulated/0/Download".
                mi.mimeType = pdf;
                mi.folder = f.getParentFile().getAbsolutePath();
                addItem(mi);
            }
        }
        imageCursor.close();
    }
}
