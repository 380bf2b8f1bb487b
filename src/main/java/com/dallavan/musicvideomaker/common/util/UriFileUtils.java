/*
 * Turns Android content and document Uris into local file paths, and reads or writes files, assets
 * and bitmaps. getPathFromUri is the main route. It first tries toFilePath to strip known
 * prefixes, then branches on the document provider's authority and queries the _data column
 * through getDataColumn. For downloads that have no path, it copies the content into a cache file
 * named with getFileName and createUniqueFile. getImagePath adds a final fallback that copies any
 * readable Uri into one fixed cache file. Several helpers print an exception and return null or
 * false, while others declare IOException and let it propagate.
 */
package com.dallavan.musicvideomaker.common.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class UriFileUtils {

    /**
     * Uri strings and path prefixes recognised by toFilePath.
     */
    public static final String LENOVO_ROOT_URI = "content://com.lenovo.FileBrowser.FileProvider/root_path";
    public static final String ROOT_PATH_PREFIX = "/root_path";
    public static final String DOCUMENT_RAW_PREFIX = "/document/raw:";
    public static final String STORAGE_ROOT_PATH = "/storage/emulated/0";

    /**
     * Copies in 2 KB chunks and flushes after each write. Both streams are closed only on reaching
     * end of stream. An IOException returns false without closing either stream.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        byte[] buffer = new byte[2048];
        while (true) {
            try {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    outputStream.close();
                    inputStream.close();
                    return true;
                }
                outputStream.write(buffer, 0, read);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Copies the whole input into saveFilePath in 5 KB chunks, overwriting the file. The finally
     * block always closes the output but never the input. Read and write errors propagate to the
     * caller.
     */
    public static boolean writeStreamToFile(FileInputStream fileInputStream, String saveFilePath) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(saveFilePath);
        try {
            byte[] buffer = new byte[5120];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    return true;
                }
            }
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Resolution order: a prefix-stripped path from toFilePath wins first. Otherwise document Uris
     * are resolved by provider, file Uris return their path, and other content Uris are looked up
     * in the _data column. Returns null when nothing matches, including document Uris from a
     * provider not handled here.
     */
    @TargetApi(19)
    public static String getPathFromUri(Context context, Uri androidUri) {
        String path = UriFileUtils.toFilePath(androidUri.getPath());
        if (!TextUtils.isEmpty(UriFileUtils.toFilePath(androidUri.getPath())))
            return path;

        if (DocumentsContract.isDocumentUri(context, androidUri)) {
            if (isExternalStorageDocument(androidUri)) {
                // The id before the colon names the volume and the part after is relative to its
                // root. For example, "primary:DCIM/a.jpg" becomes the external storage directory
                // plus "/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(androidUri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // Secondary storage: take the volume root in front of its "Android" folder
                String storagePath = "";
                // Index 1 of the media dirs is taken as the secondary volume. Cutting at "Android"
                // keeps its root with the trailing slash, so /storage/X/Android/media/pkg becomes
                // /storage/X/ before the relative path is appended. With only one volume the empty
                // string is returned.
                File[] externalMediaDirs = context.getExternalMediaDirs();
                if (externalMediaDirs.length > 1) {
                    storagePath = externalMediaDirs[1].getAbsolutePath();
                    storagePath = storagePath.substring(0, storagePath.indexOf("Android")) + split[1];
                }
                return storagePath;
            } else if (isDownloadsDocument(androidUri)) {
                String documentId = DocumentsContract.getDocumentId(androidUri);
                // A raw: id already carries an absolute path, which is returned without its
                // four-character prefix.
                if (documentId != null && documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                // Otherwise the id is tried as a numeric row id against each of the two download
                // providers in turn. A non-numeric id makes Long.valueOf throw, which is caught,
                // so the loop moves on.
                String[] contentUriPrefixes = {"content://downloads/public_downloads", "content://downloads/my_downloads"};
                for (int i = 0; i < 2; i++) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefixes[i]), Long.valueOf(documentId));
                        String dataColumn = getDataColumn(context, contentUri, null, null);
                        if (dataColumn != null) {
                            return dataColumn;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // No file path available: copy the content into the cache directory
                String fileName = getFileName(context, androidUri);

                // createUniqueFile avoids overwriting an earlier copy. A null name or a failed
                // creation leaves cachePath null, and nothing is copied.
                File copyToCacheFile = UriFileUtils.createUniqueFile(fileName, UriFileUtils.getDocumentsCacheDir(context));
                String cachePath = null;
                if (copyToCacheFile != null) {
                    cachePath = copyToCacheFile.getAbsolutePath();
                    copyUriToFile(context, androidUri, cachePath);
                }
                return cachePath;
            } else if (isMediaDocument(androidUri)) {
                // Media ids also have the form type:id. The id part becomes the _id selection
                // argument on the MediaStore table for image, video or audio.
                String[] split = DocumentsContract.getDocumentId(androidUri).split(":");
                String type = split[0];
                Uri uri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                return getDataColumn(context, uri, "_id=?", new String[]{split[1]});
            }
        } else if ("file".equalsIgnoreCase(androidUri.getScheme())) {
            return androidUri.getPath();
        } else {
            if ("content".equalsIgnoreCase(androidUri.getScheme())) {
                return getDataColumn(context, androidUri, null, null);
            }
        }
        return null;
    }

    /**
     * Creates a new empty file in the given directory, appending "(n)" to the
     * base name while a file with that name already exists.
     */
    @Nullable
    public static File createUniqueFile(
            @Nullable String name,
            File parentDir
    ) {
        // The name is cut to its last path segment, so any directory parts of the given name are
        // dropped before the file is placed in parentDir.
        File cacheFile = null;
        if (name != null) {
            name = new File(name).getName();
            cacheFile = new File(parentDir, name);

            if (cacheFile.exists()) {
                String baseName = name;
                String suffix = "";
                // The extension starts at the last dot. A dot at position 0 stays in the base
                // name, so ".nomedia" gets no suffix split.
                int dotPos = name.lastIndexOf('.');
                if (dotPos > 0) {
                    baseName = name.substring(0, dotPos);
                    suffix = name.substring(dotPos);
                }
                int count = 0;
                // Tries base(1), base(2) and so on until a name is free. For example, with
                // song.mp3 and song(1).mp3 already present, it settles on song(2).mp3.
                for (; cacheFile.exists(); ++count) {
                    cacheFile = new File(parentDir, baseName + '(' + (count + 1) + ')' + suffix);
                }
            }
            try {
                // createNewFile returns false if the name was taken between the exists check and
                // this call. That case and any IOException both yield null.
                if (!cacheFile.createNewFile()) {
                    cacheFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                cacheFile = null;
            }
        }
        return cacheFile;
    }

    /**
     * Reads _data from the first row. An empty result, a missing column or any query failure all
     * return null, and the cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites destPath with the Uri's content through a 1 KB buffer. Errors are printed, not
     * returned.
     */
    public static void copyUriToFile(Context context, Uri uri, String destPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new BufferedOutputStream(new FileOutputStream(destPath, false));
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates cache/documents when it is absent and returns it either way.
     */
    public static File getDocumentsCacheDir(@NonNull Context context) {
        File file = new File(context.getCacheDir(), "documents");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * A Uri with no MIME type takes its name from the resolved path, or else from the text after
     * the last slash of the Uri string. Otherwise the provider's _display_name column is read, and
     * null comes back if that column or a first row is missing.
     */
    public static String getFileName(@NonNull Context context, Uri uri) {
        String fileName = null;
        if (context.getContentResolver().getType(uri) == null) {
            String pathFromUri = getPathFromUri(context, uri);
            if (pathFromUri == null) {
                return getFileNameFromPath(uri.toString());
            }
            return new File(pathFromUri).getName();
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("_display_name");
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    fileName = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return fileName;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Strips known provider prefixes from a uri path; returns an empty string
     * when the path has none of them.
     */
    public static String toFilePath(String path) {
        String toPath;
        // Prefixes are checked in this order, so a path under /storage/emulated/0 is returned
        // unchanged. For the other prefixes, replace removes every occurrence, so
        // /document/raw:/storage/x.mp4 becomes /storage/x.mp4.
        if (path.startsWith(STORAGE_ROOT_PATH)) {
            toPath = path;
        } else if (path.startsWith(LENOVO_ROOT_URI)) {
            toPath = path.replace(LENOVO_ROOT_URI, "");
        } else if (path.startsWith(ROOT_PATH_PREFIX)) {
            toPath = path.replace(ROOT_PATH_PREFIX, "");
        } else if (path.startsWith(DOCUMENT_RAW_PREFIX)) {
            toPath = path.replace(DOCUMENT_RAW_PREFIX, "");
        } else {
            toPath = "";
        }
        return toPath;
    }

    /**
     * With no slash, lastIndexOf gives -1, so the whole string is returned.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * When getPathFromUri finds nothing, copies the Uri through a read-only file descriptor into
     * cache/temp_img.jpg. That single name is overwritten on each such call, so a path returned
     * earlier then holds the newer image. Any failure returns null.
     */
    public static String getImagePath(Context context, Uri uri) {
        String pathFromUri = getPathFromUri(context, uri);
        if (pathFromUri != null) {
            return pathFromUri;
        }
        FileInputStream fileInputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            fileInputStream = new FileInputStream(fileDescriptor);
            File file = new File(context.getCacheDir(), "temp_img.jpg");
            writeStreamToFile(fileInputStream, file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception exception) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sizes the buffer from available(), reads once, and decodes the bytes as UTF-8. Returns null
     * after printing an IOException.
     */
    public static String readAssetAsString(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes JPEG at quality 100, then syncs the file descriptor so the bytes reach storage before
     * true is returned. Any exception gives false.
     */
    public static boolean saveBitmapAsJpeg(final Bitmap bitmap, final String output) {
        boolean result = true;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.getFD().sync();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Same steps as saveBitmapAsJpeg but with a caller-chosen format. Lossless formats such as PNG
     * ignore the quality value.
     */
    public static boolean saveBitmap(final Bitmap bitmap,
                                     final String output, final Bitmap.CompressFormat format) {
        boolean result = true;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);
            bitmap.compress(format, 100, out);
            out.getFD().sync();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * Reads a private app file line by line using the default charset. Lines are rejoined with
     * CRLF, so a non-empty result always ends in CRLF and an empty file gives an empty string. A
     * missing file throws FileNotFoundException.
     */
    public static String readInternalFile(Context context, String fileName) throws IOException {
        InputStream inputStream = context.openFileInput(fileName);
        String ret = "";
        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
                stringBuilder.append("\r\n");
            }
            inputStream.close();
            ret = stringBuilder.toString();
        }
        return ret;
    }

    /**
     * Null or empty data writes nothing and returns false. Mode 0 is MODE_PRIVATE, so an existing
     * file is replaced rather than appended to.
     */
    public static boolean writeInternalFile(Context context, String data, String fileName) throws IOException {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, 0));
        outputStreamWriter.write(data);
        outputStreamWriter.flush();
        outputStreamWriter.close();
        return true;
    }

    /**
     * Encodes data with the platform default charset and replaces the file at filePath. Every
     * exception is printed and gives false.
     */
    public static boolean writeStringToPath(Context context, String filePath, String data) {
        boolean result;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
            fileOutputStream.write(data.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            return result;
        }
        return result;
    }
}
