/*
 * Static helpers for this app's media files. Most folder getters go through getOrCreateSubDir, so
 * asking for a path also creates the folder, either under the app's external files directory or,
 * when that is missing, under internal storage; a few others create MusicVideoMaker folders under
 * the public Music, DCIM and Downloads directories. Bundled raw tracks and content URIs are copied
 * into files, and finished audio and video are made visible to other apps either by the media
 * scanner (Android Q and later) or by writing MediaStore rows directly. Background
 * DeleteFolderTask instances are chained so they run one after another. Files are shared or opened
 * through FileProvider URIs, and a few preference-backed counters are read and written here.
 */
package com.dallavan.musicvideomaker.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.editor.PrefsManager;
import app.media.DebugLog;
import app.music.task.DeleteFolderTask;

import com.dallavan.musicvideomaker.bean.Audio;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.StickerPack;
import com.dallavan.musicvideomaker.bean.Video;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.util.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileStorage {
    public static final long SIZE_THRESHOLD = 512;

    /**
     * Wraps the file in a content URI (file URI before N) and grants read access so the viewer can
     * open it; no handler is caught here, unlike startActivitySafely.
     */
    public static void openFile(Context context, File url, String type) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFileCompat(url, context), type);
        context.startActivity(intent);
    }

    /**
     * Copies a raw resource into the private music folder as fileName + ".mp3" and returns true
     * only once the whole stream has been written; any open or read failure is logged and returns
     * false.
     */
    public static boolean writeRawMusicFile(Context context, int rawId, String fileName) {
        boolean result = false;
        String publicPath = getMusicPath(context);
        File publicDir = new File(publicPath);
        if (!publicDir.exists()) {
            publicDir.mkdirs();
        }

        // The .nomedia marker asks the media scanner to skip this folder; if it can't be created,
        // this is only logged and the copy still goes ahead.
        File fileNoMedia = new File(publicDir, ".nomedia");
        if (!fileNoMedia.exists()) {
            try {
                fileNoMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File fileMusic = new File(publicPath, fileName + ".mp3");
        // The old file is removed first, so a repeated call always replaces it instead of
        // appending to it.
        if (fileMusic.exists()) {
            fileMusic.delete();
        }

        try (InputStream inputStream = context.getResources().openRawResource(rawId);
             OutputStream outputStream = new FileOutputStream(fileMusic)) {
            byte[] buff = new byte[1024];
            int len;
            // InputStream.read returns -1 at end of stream, which ends the loop; with a 1024-byte
            // buffer a 3000-byte track is written in chunks of 1024, 1024 and 952.
            while ((len = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, len);
            }
            result = true;
        } catch (FileNotFoundException e) {
            Log.e("writeRawMusicFile", "writeRawMusicFile: FileNotFoundException > " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("writeRawMusicFile", "writeRawMusicFile: IOException > " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the path without an extension; getDefaultVideoFilePath appends ".mp4" to it.
     */
    public static String getDefaultVideoPath(Context context) {
        String defaultVideoPath = getVideoPath(context)
                + File.separator
                + "Default_video1";
        return defaultVideoPath;
    }

    /**
     * A failure to create the folder is swallowed, and the File is returned whether or not it
     * exists.
     */
    public static File getImageSubDir(Context context, String subDir) {
        File dir = new File(getImageDir(context), subDir);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Points into the public Music/MusicVideoMaker folder, not the private folder from
     * getMusicPath, and creates that public folder as a side effect.
     */
    public static String getMusicFilePath(String musicFileName) {
        return getMusicPublicDir().getAbsolutePath() + File.separator + musicFileName + ".mp3";
    }

    /**
     * Free bytes are the free block count times the block size, in long arithmetic, then divided
     * down to MB; for example, 2,000,000 blocks of 4096 bytes make 8,192,000,000 bytes, which
     * gives 7812 after integer division.
     */
    public static long getAvailableStorageMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        long blockSizeLong = statFs.getBlockSizeLong();
        return (availableBlocksLong * blockSizeLong) / (1024 * 1024);
    }

    /**
     * Builds a new list on each call, in a fixed order, from a localized title, an asset path
     * prefix ending in '/', and a number passed through unchanged to each StickerPack.
     */
    public static List<StickerPack> getStickerPacks(Context context) {
        List<StickerPack> stickerPacks = new ArrayList<>();
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_valentine), "sticker/valentine/", 15).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_balloon_party), "sticker/balloon_party/", 16).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_big_eye), "sticker/big_eye/", 12).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_butterfly), "sticker/butterfly/", 12).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_cute), "sticker/cute/", 17).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_emoji_3d), "sticker/emoji_3d/", 18).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_halloween), "sticker/halloween/", 15).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_heart), "sticker/heart/", 12).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_hot_summer), "sticker/hot_summer/", 17).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_neon), "sticker/neon/", 12).create());
        stickerPacks.add(new StickerPack(context.getString(R.string.sticker_super_power), "sticker/super_power/", 12).create());
        return stickerPacks;
    }

    /**
     * buildDefaultMusic already sets the duration from getDefaultMusicDuration, so the second
     * setDuration here stores the same value again.
     */
    @SuppressLint("NonConstantResourceId")
    public static Music getDefaultMusic(Context context, int rawResId) {
        Music music = buildDefaultMusic(context, rawResId);
        int mDuration = getDefaultMusicDuration(context, rawResId);
        music.setDuration(mDuration);
        return music;
    }


    /** The bundled songs (raw resources) the splash copies to the music folder. */
    public static final int[] DEFAULT_MUSIC_RAW_IDS = {R.raw.sunrise, R.raw.happy_bells_and_ukulele_default,
            R.raw.inspiring_rising_orchestral_piano_60_sec};

    /**
     * Builds only the expected path of the copied track (private music folder +
     * getDefaultMusicName + ".mp3") and does not check that the file exists; an unknown id gives
     * the name ".mp3", an empty title and a duration of 0.
     */
    public static Music buildDefaultMusic(Context context, int rawResId) {
        String defMusicName = getDefaultMusicName(context, rawResId);
        String publicPath = getMusicPath(context);
        File fileMusic = new File(publicPath, defMusicName + ".mp3");
        String defMusicTitle = getDefaultMusicTitle(context, rawResId);
        Music defaultMusic = new Music(defMusicTitle, fileMusic.getAbsolutePath(), true, rawResId);
        int musicDuration = FileStorage.getDefaultMusicDuration(context, rawResId);
        defaultMusic.setDuration(musicDuration);
        return defaultMusic;
    }

    /**
     * Creates or updates the MediaStore audio row for the file: an existing row with the same DATA
     * path is updated and its URI returned, otherwise a new row is inserted; a missing file
     * returns null.
     */
    @SuppressLint("Range")
    public static Uri insertAudioToMediaStore(Context context, String audioPath, String audioTitle, long duration) {
        Uri result = null;
        File file = new File(audioPath);
        if (file.exists()) {
            ContentValues value = new ContentValues();
            value.put(MediaStore.Files.FileColumns.MIME_TYPE, "audio/mp3");
            value.put(MediaStore.Files.FileColumns.SIZE, file.length());
            value.put(MediaStore.Files.FileColumns.TITLE, audioTitle);
            value.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
            value.put(MediaStore.Files.FileColumns.DATA, audioPath);
            value.put(MediaStore.Files.FileColumns.DURATION, duration);
            // Follows MediaStore conventions: DATE_ADDED and DATE_MODIFIED are in seconds, while
            // DATE_TAKEN is in milliseconds.
            value.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            value.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            value.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver resolver = context.getContentResolver();
            // The lookup matches on the absolute file path, so passing the same path twice updates
            // one row instead of adding a duplicate.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{audioPath}, null);
            // The update branch returns early without sending the scan broadcast that the insert
            // branch sends.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                resolver.update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), value, null, null);
                cursor.close();
                return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // insert can return null, and that result is both broadcast and returned
                // unchanged.
                result = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, value);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }
        return result;
    }

    /**
     * Each bundled raw id maps to its localized title; any other id gives an empty string.
     */
    @SuppressLint("NonConstantResourceId")
    public static String getDefaultMusicTitle(Context context, int rawResId) {
        switch (rawResId) {
            case R.raw.happy_bells_and_ukulele_default:
                return context.getString(R.string.happy_bell_and_ukulele);
            case R.raw.inspiring_rising_orchestral_piano_60_sec:
                return context.getString(R.string.inspiring_rising_orchestral_piano);
            case R.raw.sunrise:
                return context.getString(R.string.sunrise);
            default:
                return "";
        }
    }

    /**
     * Unlike the audio and video variants, this always inserts a new row without checking for an
     * existing one; an insert exception is only logged, and the broadcast is sent with whatever
     * URI resulted, possibly null.
     */
    public static Uri insertImageToMediaStore(Context context, String imagePath) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        File file = new File(imagePath);
        contentValues.put(MediaStore.Images.Media.TITLE, file.getName());
        contentValues.put(MediaStore.Images.Media.SIZE, file.length());
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Image");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        contentValues.put(MediaStore.Images.Media.DATA, imagePath);
        Uri insertedUri = null;
        try {
            insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertedUri));
        return insertedUri;
    }

    /**
     * Same update-or-insert flow as insertAudioToMediaStore, applied to the video table with the
     * type "video/mp4".
     */
    @SuppressLint("Range")
    public static Uri insertVideoToMediaStore(Context context, String videoPath, String videoTitle, long duration) {
        Uri result = null;
        File file = new File(videoPath);
        if (file.exists()) {
            ContentValues value = new ContentValues();
            value.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/mp4");
            value.put(MediaStore.Files.FileColumns.SIZE, file.length());
            value.put(MediaStore.Files.FileColumns.TITLE, videoTitle);
            value.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
            value.put(MediaStore.Files.FileColumns.DATA, videoPath);
            value.put(MediaStore.Files.FileColumns.DURATION, duration);
            value.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            value.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            value.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{videoPath}, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                resolver.update(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), value, null, null);
                cursor.close();
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                result = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, value);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }

        return result;
    }

    /**
     * Creates one DeleteFolderTask per app folder and runs them strictly in sequence on the thread
     * pool: edit_image, image, video, sticker, effect_frame, temp. Only the caller's listener is
     * told when the last one finishes; the getters also create any of these folders that are
     * missing before the tasks start.
     */
    public static void runDirectoryTasks(Context context, DeleteFolderTask.OnFinishedListener onFinishedListener) {
        final List<DeleteFolderTask> deleteFolderTasks = new ArrayList<>();
        String pathEditImage = getEditImageDir(context).getAbsolutePath();
        String pathImage = getImageDir(context).getAbsolutePath();
        String pathVideo = getVideoDir(context).getAbsolutePath();
        String pathSticker = getStickerDir(context).getAbsolutePath();
        String effectFrame = getEffectFrameDir(context).getAbsolutePath();
        String temp = getTempDir(context).getAbsolutePath();
        String[] paths = new String[]{
                pathEditImage,
                pathImage,
                pathVideo,
                pathSticker,
                effectFrame,
                temp
        };
        for (String path : paths) {
            DeleteFolderTask task = new DeleteFolderTask(path);
            deleteFolderTasks.add(task);
        }
        // With six tasks, indexes 0 to 4 get a listener that starts task i + 1 through
        // runNextTask, and index 5 gets the caller's listener.
        for (int i = 0; i < deleteFolderTasks.size(); i++) {
            // add listener for last task
            if (i == deleteFolderTasks.size() - 1) {
                deleteFolderTasks.get(i).setListener(onFinishedListener);
                continue;
            }
            int finalI = i;
            deleteFolderTasks.get(i).setListener(() -> runNextTask(deleteFolderTasks, finalI));
        }
        // Only the first task is started here; each later one is started by the listener of the
        // task before it.
        deleteFolderTasks.get(0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Fixed .aac path in the private music folder, separate from the path given by
     * getDefaultCutMusic2Path.
     */
    public static String getDefaultCutMusicPath(Context context) {
        String defaultCutMusicPath = getMusicPath(context)
                + File.separator
                + "Default_cut_music.aac";
        return defaultCutMusicPath;
    }

    /**
     * Copies a single file byte for byte, overwriting the target; for a directory, it creates the
     * target with mkdir (one level, so the target's parent must already exist) and recurses for
     * each child under the same name.
     */
    public static void copyRecursively(File source, File target) throws IOException {
        if (!source.isDirectory()) {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            }
        } else {
            if (!target.exists())
                target.mkdir();

            String[] list = source.list();
            // Each child keeps its own name inside target, so the tree shape is copied as it is.
            for (int i = 0; i < source.listFiles().length; i++) {
                copyRecursively(new File(source, list[i]), new File(target, list[i]));
            }
        }
    }

    /**
     * Second fixed .aac path next to Default_cut_music.aac in the private music folder.
     */
    public static String getDefaultCutMusic2Path(Context context) {
        String defaultCutMusicPath = getMusicPath(context)
                + File.separator
                + "Default_cut_music_2.aac";
        return defaultCutMusicPath;
    }

    /**
     * Moves by File.renameTo, which does not copy data, so it succeeds only where the platform can
     * rename between the two locations. It returns false when the source is missing, the
     * destination has no parent, or the rename fails; missing parent folders are created first.
     */
    public static boolean moveFile(File fileTmpMp4, File destFile) {
        boolean result = false;
        try {
            if (fileTmpMp4.exists()) {
                File destDir = destFile.getParentFile();
                if (destDir == null) {
                    return false;
                }
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                result = fileTmpMp4.renameTo(destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Moves Default_video1.mp4 out of the private video folder.
     */
    public static boolean moveDefaultVideoTo(Context context, File destFile) {
        File tmpFile = new File(getDefaultVideoFilePath(context));
        if (!tmpFile.exists()) return false;
        return moveFile(tmpFile, destFile);
    }

    public static boolean moveFileTo(String filePath, File destFile) {
        File tmpFile = new File(filePath);
        if (!tmpFile.exists()) return false;
        return moveFile(tmpFile, destFile);
    }

    public static Uri getUriForFileCompat(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.music.slideshow.videoeditor.videomaker.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * Streams the content behind the URI into destFile and returns true only after the full copy;
     * any exception, including a failed open, is logged and returns false, and a partly written
     * file may remain.
     */
    public static boolean copyUriToFile
            (Context context, Uri uri, File destFile) {

        ContentResolver contentResolver = context.getContentResolver();
        boolean result = false;
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
            // For example, if available() reports 4096, reads go 4096 bytes at a time until read
            // returns -1.
            int available = inputStream.available();
            Log.d("pppp", "available size: " + available);
            // available() may report 0 for streamed content, so fall back to a fixed buffer
            int bufferSize = available > 0 ? available : 1024;
            byte[] buff = new byte[bufferSize];
            byte[] buff2 = new byte[available];
            int len;
            // The loop ignores the value of available() after the first read and keeps going until
            // end of stream, so a low early estimate does not cut the copy short.
            do {
                len = inputStream.read(buff, 0, bufferSize);
                if (len != -1) {
                    fileOutputStream.write(buff, 0, len);
                }
            } while (len != -1);
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Output goes to DCIM/MusicVideoMaker/<videoName>.mp4, and that folder is created when
     * missing.
     */
    public static String getVideoOutputPath(String videoName) {
        return getDcimDir().getAbsolutePath() + File.separator + videoName + ".mp4";
    }

    /**
     * Inflates with a null parent, so layout parameters from the XML root are not applied; the
     * caller's id lets click handlers tell these items apart.
     */
    public static View createControlItemView(Context context, int id, int nameRes, int imageRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_control_item, null);
        view.setId(id);
        ImageView ivThumb = view.findViewById(R.id.iv_control_thumb);
        TextView tvName = view.findViewById(R.id.tv_control_name);
        ivThumb.setImageResource(imageRes);
        tvName.setText(nameRes);
        return view;
    }

    /**
     * True when the active network is connected or still connecting; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Matches on the fully qualified class name; on Android O and later, getRunningServices
     * reports only the calling app's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * With hasNoMedia set, the .nomedia marker goes into pathDir itself, otherwise into its
     * parent; for example, "/x/cache" with false gives "/x/.nomedia". pathDir is then handed to
     * FileDeleter.deleteRecursively if it exists, and any exception is logged.
     */
    public static void clearMediaDir(String pathDir, boolean hasNoMedia) {
        try {
            File file = new File(pathDir);
            File dir = hasNoMedia ? file : file.getParentFile();
            if (!dir.exists()) dir.mkdirs();
            File fileNoMedia = new File(dir, ".nomedia");
            if (!fileNoMedia.exists()) {
                fileNoMedia.createNewFile();
            }
            if (file.exists()) {
                FileDeleter.deleteRecursively(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * index must be below the last position, or get(index + 1) throws.
     */
    public static void runNextTask(List<DeleteFolderTask> deleteFolderTasks, int index) {
        deleteFolderTasks.get(index + 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null or empty path skips the task and calls the listener right away on the calling thread;
     * otherwise the listener runs when the single background task finishes. With an empty path and
     * a null listener, nothing happens.
     */
    public static void runScanTask(String pathDir, DeleteFolderTask.OnFinishedListener onFinishedListener) {
        if (!TextUtils.isEmpty(pathDir)) {
            DeleteFolderTask scanTask = new DeleteFolderTask(pathDir);
            scanTask.listener = onFinishedListener;
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (onFinishedListener != null) {
            onFinishedListener.onFinished();
        }
    }

    /**
     * The preference defaults to "", which, through runScanTask, calls back at once without
     * starting a task.
     */
    public static void runScanLastGeneFolder(Context context, DeleteFolderTask.OnFinishedListener onFinishedListener) {
        String lastSaveGeneFolder = PrefsManager.getInstance(context).getString("PREF_LAST_SAVE_GENE_FOLDER", "");
        runScanTask(lastSaveGeneFolder, onFinishedListener);
    }

    public static void runScanStickerFolder(Context context, DeleteFolderTask.OnFinishedListener onFinishedListener) {
        runScanTask(getStickerDir(context).getAbsolutePath(), onFinishedListener);
    }

    /**
     * Produces "Audio_" followed by a yyyyMMdd_HH_mm_ss stamp, so two calls within the same second
     * return the same name.
     */
    public static String newAudioFileName() {
        return buildTimestampName("Audio");
    }

    public static String newVideoFileName() {
        return buildTimestampName("Video");
    }

    /**
     * METADATA_KEY_DURATION is a millisecond string; if the source can't be read or the key is
     * absent, the parse fails and 0 is returned. The retriever is released in every case.
     */
    public static long getMediaDurationMs(File mediaFile) {
        long result = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaFile.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            result = Long.parseLong(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Catches only ActivityNotFoundException and shows the "need install app" toast instead of
     * crashing.
     */
    public static void startActivitySafely(Intent emailIntent, Activity activity) {
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.need_install_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is; the stamp has one-second
     * resolution.
     */
    public static String buildTimestampName(String prefixName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
        String dateStr = sdf.format(new Date());
        return String.format(Locale.US, "%s_%s", prefixName, dateStr);
    }

    /**
     * From Q on, the system scanner indexes the file and calls the listener with the real path and
     * URI. Before Q, the MediaStore row is written directly and the listener is called
     * synchronously with null for both, so listeners must handle nulls.
     */
    public static void scanAudioFile(Context context, Audio audio, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, new String[]{new File(audio.path).getAbsolutePath()}, new String[]{"audio/*"}, onScanCompletedListener);
        } else {
            FileStorage.insertAudioToMediaStore(context, audio.path, audio.name, audio.duration);
            if (onScanCompletedListener != null) {
                onScanCompletedListener.onScanCompleted(null, null);
            }
        }
    }

    /**
     * ext is given without a dot, since the format adds it: the prefix "Video" with "mp4" gives
     * "Video_<stamp>.mp4".
     */
    public static String buildTimestampNameWithExt(String prefixName, String ext) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
        String dateStr = sdf.format(new Date());
        return String.format(Locale.US, "%s_%s.%s", prefixName, dateStr, ext);
    }

    /**
     * Video counterpart of scanAudioFile, with the same null-argument callback before Q.
     */
    public static void scanVideoFile(Context context, Video video, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, new String[]{new File(video.path).getAbsolutePath()}, new String[]{"video/*"}, onScanCompletedListener);
        } else {
            FileStorage.insertVideoToMediaStore(context, video.path, video.name, video.duration);
            if (onScanCompletedListener != null) {
                onScanCompletedListener.onScanCompleted(null, null);
            }
        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so internal storage is
     * used instead; every getOrCreateSubDir folder is rooted here.
     */
    public static File getAppExternalDir(Context context) {
        File externalDir = context.getExternalFilesDir("MusicVideoMaker");
        return externalDir == null ? context.getFilesDir() : externalDir;
    }

    /**
     * Builds a mailto URI with the subject and an empty body; with a null activity, nothing is
     * started.
     */
    public static void sendEmail(Activity activity, String subject, String emailAddress) {
        String mailtoUri = String.format(Locale.US, "mailto:%s?subject=%s&body=%s", emailAddress, subject, "");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUri));
        Optional.ofNullable(activity).ifPresent(activity1 -> startActivitySafely(emailIntent, activity1));
    }

    /**
     * A failed mkdirs is not reported, so callers get the File even when the folder could not be
     * created.
     */
    public static File getOrCreateSubDir(Context context, String subDir) {
        File subDirFile = new File(FileStorage.getAppExternalDir(context), subDir);
        try {
            if (!subDirFile.exists()) subDirFile.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subDirFile;
    }

    /**
     * Shares only when the given package is installed, otherwise shows the "need install app"
     * toast.
     */
    public static void shareToApp(Context context, String packageName, String videoPath) {
        PackageManager packageManager = context.getPackageManager();
        if (FileStorage.isPackageInstalled(packageName, packageManager)) {
            File outputFile = new File(videoPath);
            FileStorage.shareVideo(context, packageName, outputFile);
        } else {
            ToastUtils.getInstance();
            ToastUtils.showToast(context, context.getString(R.string.need_install_app));
        }
    }

    /**
     * Tries the packages in array order and shares to the first installed one; an empty array, or
     * none installed, leads to the toast.
     */
    public static void shareToFirstInstalledApp(Context context, String[] packageNameList, String videoPath) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packageNameList) {
            if (FileStorage.isPackageInstalled(packageName, packageManager)) {
                File outputFile = new File(videoPath);
                FileStorage.shareVideo(context, packageName, outputFile);
                return;
            }
        }
        ToastUtils.getInstance();
        ToastUtils.showToast(context, context.getString(R.string.need_install_app));
    }

    /**
     * Creates the MusicVideoMaker folder under the given public directory on first use and logs
     * its path on every call.
     */
    public static File getPublicAppDir(String folder) {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), "MusicVideoMaker");
        DebugLog.log("zzzzz getAppDirectory filepath = " + file.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * NEW_TASK is needed because context may not be an Activity; it is set on both the inner
     * intent and the chooser, since the chooser is what gets started. An empty package leaves the
     * choice to the user.
     */
    public static void shareVideo(Context context, String packageName, File outputFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName))
            intent.setPackage(packageName);
        intent.setType("video/mp4");
        Uri uri = getUriForFileCompat(outputFile, context);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String title = context.getString(R.string.share_video_to);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static File getEditImageDir(Context context) {
        return getOrCreateSubDir(context, "edit_image");
    }

    public static String getEditImagePath(Context context) {
        return getEditImageDir(context).getAbsolutePath();
    }

    public static File getEffectFrameDir(Context context) {
        return getOrCreateSubDir(context, "effect_frame");
    }

    /**
     * Only builds the path; the image file itself is not created.
     */
    public static File getDefaultEffectFrameFile(Context context) {
        return new File(getEffectFrameDir(context), "Default_effect_frame_1.png");
    }

    /**
     * Default_video1.mp4 in the private video folder, the source file for moveDefaultVideoTo.
     */
    public static String getDefaultVideoFilePath(Context context) {
        return getDefaultVideoPath(context) + ".mp4";
    }

    public static File getImageDir(Context context) {
        return getOrCreateSubDir(context, "image");
    }

    public static String getImagePath(Context context) {
        return getImageDir(context).getAbsolutePath();
    }

    public static File getMusicDir(Context context) {
        return getOrCreateSubDir(context, "music");
    }

    public static String getMusicPath(Context context) {
        return getMusicDir(context).getAbsolutePath();
    }

    public static File getOnlineEffectFrameDir(Context context) {
        return getOrCreateSubDir(context, "online_effect_frame");
    }

    public static String getOnlineEffectFramePath(Context context) {
        return getOnlineEffectFrameDir(context).getAbsolutePath();
    }

    public static File getOnlineMusicDir(Context context) {
        return getOrCreateSubDir(context, "online_music");
    }

    public static String getOnlineMusicPath(Context context) {
        return getOnlineMusicDir(context).getAbsolutePath();
    }

    public static File getStickerDir(Context context) {
        return getOrCreateSubDir(context, "sticker");
    }

    public static File getVideoDir(Context context) {
        return getOrCreateSubDir(context, "video");
    }


    public static String getVideoPath(Context context) {
        return getVideoDir(context).getAbsolutePath();
    }

    public static File getDownloadsDir() {
        return getPublicAppDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getMusicPublicDir() {
        return getPublicAppDir(Environment.DIRECTORY_MUSIC);
    }

    /**
     * Theme mode 1 picks the light placeholder; any other mode picks the regular one.
     */
    public static int getNoImageDrawable() {
        return ThemeManager.getInstance().getThemeMode() == 1 ? R.drawable.ic_no_image_light : R.drawable.ic_no_image;
    }

    /**
     * buildDefaultMusic uses this base name to find the copied track; any other id gives "", which
     * yields the file name ".mp3".
     */
    public static String getDefaultMusicName(Context context, int rawResId) {
        switch (rawResId) {
            case R.raw.happy_bells_and_ukulele_default:
                return "Default_music2";
            case R.raw.inspiring_rising_orchestral_piano_60_sec:
                return "Default_music3";
            case R.raw.sunrise:
                return "Default_music1";
            default:
                return "";
        }
    }

    /**
     * Fixed durations for the three bundled tracks, for example 60 * 1000 = 60000 for the piano
     * track; any other id gives 0.
     */
    @SuppressLint("NonConstantResourceId")
    public static int getDefaultMusicDuration(Context context, int rawResId) {
        switch (rawResId) {
            case R.raw.happy_bells_and_ukulele_default:
                return 56000;
            case R.raw.inspiring_rising_orchestral_piano_60_sec:
                return 60 * 1000;
            case R.raw.sunrise:
                return 43000;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 for ids it does not know, and 0 is never a valid Android resource id, so callers
     * can test for it.
     */
    @SuppressLint("NonConstantResourceId")
    public static int getDefaultMusicDrawable(int rawResId) {
        switch (rawResId) {
            case R.raw.happy_bells_and_ukulele_default:
                return R.drawable.default_music_2;
            case R.raw.inspiring_rising_orchestral_piano_60_sec:
                return R.drawable.default_music_3;
            case R.raw.sunrise:
                return R.drawable.default_music_1;
            default:
                return 0;
        }
    }

    /**
     * Defaults to 3 when nothing is stored, and a stored negative value reads as 0.
     */
    public static int getRemainExportTime(Context context) {
        int result =
                PrefsManager
                        .getInstance(context)
                        .getInt("remain_time_export_1080", 3);
        return Math.max(0, result);
    }

    /**
     * Defaults to 1 when unset, the same value resetStepRate writes.
     */
    public static int getStepRate(Context context) {
        return PrefsManager.getInstance(context).getInt("com.shared_pref.step_rate", 1);
    }

    public static File getTempDir(Context context) {
        return getOrCreateSubDir(context, "temp");
    }

    public static File getTempVideoDir(Context context) {
        return getOrCreateSubDir(context, "temp_video");
    }

    /** Where the merge export keeps its resized clips. */
    public static File getAppVideoCacheDir(Context context) {
        return getOrCreateSubDir(context, "video_cache");
    }

    /** The watermark image ffmpeg overlays, kept in the temp folder. */
    public static String getFFWaterMarkPath(Context context) {
        return new File(getTempDir(context), "ff_watermark.png").getAbsolutePath();
    }

    /**
     * Reads and writes without locking; a stored 3 becomes 2, and 0 stays 0 because of the clamp.
     */
    public static void decrementRemainExportTime(Context context) {
        int remainExportTime = Math.max(0, getRemainExportTime(context) - 1);
        PrefsManager
                .getInstance(context)
                .putInt("remain_time_export_1080", remainExportTime);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package; from Android 11 on,
     * packages not declared as visible in the manifest are also reported as missing.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares the default locale's ISO language code with "vi" without regard to case.
     */
    public static boolean isVietnamese() {
        Locale current = Locale.getDefault();
        return current.getLanguage().equalsIgnoreCase("vi");
    }

    public static void resetStepRate(Context context) {
        setStepRate(context, 1);
    }

    public static void setStepRate(Context context, int stepRate) {
        PrefsManager.getInstance(context).putInt("com.shared_pref.step_rate", stepRate);
    }

    public static File getCompressedDir(Context context) {
        return getOrCreateSubDir(context, "compressed");
    }

    /**
     * Public DCIM/MusicVideoMaker folder, where getVideoOutputPath writes exports.
     */
    public static File getDcimDir() {
        return getPublicAppDir(Environment.DIRECTORY_DCIM);
    }

}
