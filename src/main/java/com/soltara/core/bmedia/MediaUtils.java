/*
 * Static helpers for media files: looking up one PDF in the MediaStore by path, formatting byte
 * counts and decimals for display, and checking whether an item's file exists on disk.
 * ContentHolder calls fileExists to drop recent items whose files are gone.
 */
package com.soltara.core.bmedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.io.File;
import java.text.CharacterIterator;
import java.text.NumberFormat;
import java.text.StringCharacterIterator;

import media.item.MediaItemContract;
import media.item.PdfItem;

public class MediaUtils {

    /**
     * get pdf item via path
     *
     * @param path file
     * @return {@link MediaItemContract} or null
     */
    @Nullable
    public static MediaItemContract queryPdf(Context context, final String path) {
        // Stays null when no row matches or when any exception occurs, so callers must handle a
        // null result.
        PdfItem item = null;
        String[] queryProjection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
        };
        try {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            // Filters on both the PDF mime type and the exact stored path, passed as bound
            // arguments.
            String selection = MediaStore.Files.FileColumns.MIME_TYPE
                    + "=?" + " and " + MediaStore.Files.FileColumns.DATA
                    + "=?";

            String[] selectionArgs = new String[]{mime, path};

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    queryProjection,
                    selection, selectionArgs, null);

            final int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            final int folderCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
            final int idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            final int mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            final int nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            final int titleCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE);
            final int sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);

            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                item = new PdfItem();

                String filePath = cursor.getString(pathCol);
                // dateModified is taken from the DATE_MODIFIED column, and displayName from
                // DISPLAY_NAME.
                long dateAdded = cursor.getLong(folderCol);
                String folderName = cursor.getString(nameCol);
                String title = cursor.getString(titleCol);
                long size = cursor.getLong(sizeCol);

                item.path = filePath;
                item.id = cursor.getLong(idCol);

                File f = new File(filePath);

                item.title = title;
                item.size = size;
                item.displayName = folderName;
                item.dateModified = dateAdded;

                // Folder name and path are set only when the file is on disk. Otherwise they keep
                // their defaults.
                if (f.exists()) {
                    item.folderName = f.getParentFile().getName();
                    item.folderPath = f.getParentFile().getAbsolutePath();
                }

            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public static String formatFileSize(long bytes) {
        // Math.abs(Long.MIN_VALUE) is still negative, so that one value is mapped to
        // Long.MAX_VALUE before comparing.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        // Values under 1024 print as whole bytes with their sign, for example -500 B.
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        // The iterator starts on K, so a value that needs no step through the loop is printed in
        // KiB.
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass divides value by 1024 with a 10-bit shift and moves to the next unit letter.
        // The remaining factor of 1024 is applied as a floating-point division when formatting.
        for (int i = 40; i >= 0 && absB > 1152865209611504844L >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored after the unsigned scaling.
        value *= Long.signum(bytes);
        return String.format("%.1f %ciB", value / 1024.0, ci.current());
    }

    public static String formatDecimal(double decimal) {
        // Uses the default locale's grouping and decimal symbols.
        NumberFormat formatter = NumberFormat.getInstance();

        return formatter.format(decimal);
    }

    public static boolean

    fileExists(MediaItemContract item) {
        // Throws if the item's path is null.
        File file = new File(item.getPath());
        return file.exists();
    }


}
