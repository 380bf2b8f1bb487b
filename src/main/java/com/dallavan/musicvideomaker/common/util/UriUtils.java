/*
 * Turns a content, document or file Uri into a File. It reads the provider's _data column where it
 * can, and otherwise copies the stream into external storage under the Uri's display name.
 * getFileFromUri picks the route by authority and scheme. queryDataColumn and getDisplayName read
 * provider rows, and copyUriToFile with resolveExternalChild handles the copy fallback.
 */
package com.dallavan.musicvideomaker.common.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriUtils {
    @SuppressLint({"Range"})
    public static File getFileFromUri(Context context, Uri uri) throws Exception {
        String fileName = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:DCIM/a.jpg" maps to the external storage root
                // plus "/DCIM/a.jpg". Other volumes leave fileName null and fall through to a
                // copy.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    fileName = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);

                // A numeric document id is queried. Any other id is copied to a local file.
                try {
                    fileName = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return copyUriToFile(context, uri);
                }

            } else if (isMediaDocument(uri)) {
                // An id such as "image:42" selects the images table and is looked up with _id=42.
                // An unknown type leaves fileName null, which leads to a copy.
                String[] mediaParts = DocumentsContract.getDocumentId(uri).split(":");
                String mediaType = mediaParts[0];
                Uri contentUri = null;
                if ("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(mediaType)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    fileName = queryDataColumn(context, contentUri, "_id=?", new String[]{mediaParts[1]});
                }
            } else if (isGoogleDriveDocument(uri)) {
                String[] driveParts = DocumentsContract.getDocumentId(uri).split(";");
                String firstPart = driveParts[0];
                String secondPart = driveParts[1];
                // Drive documents are always copied, since no local path is queried for them.
                return copyUriToFile(context, uri);

            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            fileName = queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            fileName = uri.getPath();
        }
        // Any route that found no path, including a query that returned no row, ends in a local
        // copy.
        if (fileName == null) {
            return copyUriToFile(context, uri);
        }
        return new File(fileName);
    }

    @SuppressLint({"Range"})
    public static String getDisplayName(Context context, Uri uri) {
        String result = null;
        // Providers supply the name through _display_name. Otherwise the last path segment is
        // used, so "/x/y/song.mp3" gives "song.mp3".
        if (uri.getScheme().equals("content")) {
            Cursor query = context.getContentResolver().query(uri, null, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        result = query.getString(query.getColumnIndex("_display_name"));
                    }
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
                query.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int lastIndexOf = result.lastIndexOf('/');
            if (lastIndexOf != -1) {
                result = result.substring(lastIndexOf + 1);
            }
        }
        return result;
    }

    /**
     * The cursor is closed on every path, including when a query throws, and the exception is
     * rethrown. The result is null when no row or no cursor comes back.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor query = null;
        String column = "_data";
        try {
            query = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (query != null && query.moveToFirst()) {
                String string = query.getString(query.getColumnIndexOrThrow(column));
                query.close();
                return string;
            } else if (query != null) {
                query.close();
                return null;
            } else {
                return null;
            }
        } catch (Throwable th) {
            if (query != null) {
                query.close();
            }
            throw th;
        }
    }

    public static File getExternalFile(String name) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), name);
    }

    public static void saveBitmap(Bitmap bitmap, String imagePath) throws Exception {
        // ".png" is appended, and the path is relative to the external storage root.
        FileOutputStream fileOutputStream = new FileOutputStream(getExternalFile(imagePath + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * The buffer is 8 KB. Any existing file with
     * the same display name is overwritten.
     */
    public static File copyUriToFile(Context context, Uri uri) throws Exception {
        try (InputStream openInputStream = context.getContentResolver().openInputStream(uri)) {
            int available = openInputStream.available();
            File externalFile = resolveExternalChild(getDisplayName(context, uri));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
            // false means truncate, so a file with the same name in the storage root is replaced
            // rather than appended to.
            try (BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(externalFile, false))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = bufferedInputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, read);
                }
                outStream.flush();
            }
            bufferedInputStream.close();
            return externalFile;
        }
    }

    /**
     * Any directory part is removed first, so "a/b.mp4" becomes "b.mp4". A name whose canonical
     * path leaves the storage root, such as "..", throws IOException. The separator suffix stops a
     * sibling folder whose name only starts with the root path from passing the check.
     */
    private static File resolveExternalChild(String name) throws IOException {
        File base = Environment.getExternalStorageDirectory();
        File file = getExternalFile(new File(name).getName());
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }


    /**
     * A null authority gives false in this method and the two checks that follow.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGoogleDriveDocument(Uri uri) {
        return uri.getAuthority().equalsIgnoreCase("com.google.android.apps.docs.storage");
    }
}
