/*
 * Reads the device MediaStore for images, audio and videos, turns each row into an Image, Music or
 * Video bean, and drops rows with no path or an excluded format. It also resolves MIME types from
 * file extensions and maps music tag keys to localized labels. For online music it builds remote
 * URLs through ContentHost.rebase, which serve as keys for Downloader progress and callback
 * checks, and a local file path under FileStorage's online music folder that is used for download
 * checks. All methods are static and keep no state; the three query methods catch any exception,
 * print it and return what was collected so far.
 */
package com.dallavan.musicvideomaker.common.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import codec.FileNameEncoder;
import app.editor.Downloader;
import fileutils.FileNameUtils;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.Video;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaFiles {
    /**
     * Wildcard types passed as getMimeType's second argument to choose which fallback extension
     * list applies; queryMusic passes AUDIO_MIME.
     */
    public static final String AUDIO_MIME = "audio/*";
    public static final String VIDEO_MIME = "video/*";
    public static final String IMAGE_MIME = "image/*";

    /**
     * Accepts a file only when FileNameUtils reports a non-empty type that, once lowercased,
     * contains none of "midi", "mid" or "m2v"; an empty type or any exception gives false.
     * Example: "mp3" passes, while "MID" becomes "mid" and is rejected.
     */
    public static boolean isPlayableAudio(String file) {
        try {
            String type = FileNameUtils.getFileType(file);
            if (!TextUtils.isEmpty(type)) {
                type = type.toLowerCase();

                return !type.contains("midi") && !type.contains("mid") && !type.contains("m2v");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns images with the most recently modified first; a null context or a null resolver
     * gives an empty list.
     */
    public static List<Image> queryImages(Context context) {
        List<Image> images = new ArrayList<>();
        if (context == null)
            return images;

        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
        };

        @SuppressLint("Recycle") Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return new ArrayList<>();
            }

            // No selection is passed, so every external image row is read and filtering happens in
            // Java below.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            while (cursor != null && cursor.moveToNext()) {
                String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                MediaUriUtils.buildMediaUri(id, 1);
                // Rows without a file path are skipped because the parent fallback and the
                // extension check both need it.
                if (TextUtils.isEmpty(path))
                    continue;

                File file = new File(path);
                // A missing bucket name falls back to the parent directory path.
                if (TextUtils.isEmpty(bucket)) {
                    bucket = file.getParent();
                }

                // GIF, BMP and TIFF images are not listed
                String lowerPath = path.toLowerCase(Locale.ROOT);
                // The lowercased suffix is matched without a dot, so "photo.GIF" is caught as
                // well.
                if (lowerPath.endsWith("gif") || lowerPath.endsWith("bmp")
                        || lowerPath.endsWith("tif") || lowerPath.endsWith("tiff"))
                    continue;

                images.add(new Image(id, path, bucket, timestamp, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return images;
    }


    /**
     * Keeps only audio rows with a non-blank path, an audio MIME type, a type accepted by
     * isPlayableAudio and a duration of at least one second, sorted by modification date, newest
     * first.
     */
    @SuppressLint("Range")
    public static List<Music> queryMusic(Context context) {
        List<Music> musics = new ArrayList<>();
        if (context == null)
            return musics;

        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATE_ADDED,
            };

            Uri uri;
            // Below Android Q the legacy external content URI is used; on Q and later the URI for
            // the external volume name is requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }
            cursor = context.getContentResolver().query(uri,
                    projection,
                    null,
                    null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

            // Column indexes are looked up once before the loop; if moveToFirst fails the result
            // is empty and the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int createAtColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

                do {
                    long id = cursor.getLong(idColumn);
                    String name = cursor.getString(nameColumn);
                    String path = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);
                    int duration = cursor.getInt(durationColumn);
                    long createAt = cursor.getLong(createAtColumn);

                    // Inside a do-while, continue jumps to the moveToNext condition, so skipped
                    // rows still advance the cursor.
                    if (StringUtils.isBlank(path)) continue;

                    String mime = getMimeType(path, AUDIO_MIME);
                    if (null == mime || !mime.contains("audio/") ||
                            !isPlayableAudio(path)) {
                        continue;
                    }

                    File file = new File(path);
                    // Duration is in milliseconds, so a 999 ms clip is dropped and a 1000 ms clip
                    // is kept.
                    if (duration < 1_000)
                        continue;

                    // The title comes from the file name, not the TITLE column; a blank result
                    // becomes "Song Unknown".
                    String title = FileNameUtils.getTitleFromFileName(file.getName());
                    if (StringUtils.isBlank(title)) {
                        title = "Song Unknown";
                    }
                    musics.add(new Music(id, title, path, albumId, duration));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return musics;
    }

    /**
     * Returns videos with the most recently modified first. With filterMp4, only paths ending
     * ".mp4" are kept; otherwise paths ending in any of the eight listed extensions are excluded.
     * The suffix checks are case-sensitive.
     */
    @SuppressLint("Range")
    public static List<Video> queryVideos(Context context, boolean filterMp4) {
        List<Video> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.MIME_TYPE,
                    },
                    null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    long dateModify = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                    // Rows with no path are skipped, because the parent-directory fallback and the
                    // extension filter need it.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }

                    File file = new File(path);
                    // Timestamps with fewer than 13 digits are in seconds
                    String timeStampLength = String.valueOf(dateModify);
                    // Example: a 10-digit value such as 1234567890 becomes 1234567890000, while a
                    // 13-digit value is left as it is.
                    if (timeStampLength.length() < 13)
                        dateModify *= 1000;

                    // Null title and resolution become empty strings, so the Video bean never
                    // receives null for them.
                    if (name == null)
                        name = "";
                    if (resolution == null)
                        resolution = "";

                    // A missing bucket falls back to the parent directory, and to an empty string
                    // when the path has no parent.
                    if (TextUtils.isEmpty(bucketName)) {
                        bucketName = file.getParent();
                        if (bucketName == null)
                            bucketName = "";
                    }

                    Video video = new Video(id, name, path, bucketName, duration, resolution, dateModify);

                    if (filterMp4) {
                        if (path.endsWith(".mp4")) {
                            videos.add(video);
                        }
                    } else if (!path.endsWith(".mpg") && !path.endsWith(".webm") && !path.endsWith(".flv")
                            && !path.endsWith(".mpeg") && !path.endsWith(".wmv") && !path.endsWith(".mts")
                            && !path.endsWith(".mkv") && !path.endsWith(".ts")) {
                        videos.add(video);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return videos;
    }


    public static String getMimeType(String url, String musicMime) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        } else {
            type = "<unknown_mime_type>";
        }

        // Fall back to known extensions of the requested media kind
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        // musicMime must not be null, because a switch on a String dereferences it.
        switch (musicMime) {
            case AUDIO_MIME:
                if (lowerUrl.endsWith(".mp3") || lowerUrl.endsWith(".flac") || lowerUrl.endsWith(".wav") || lowerUrl.endsWith(".aac") || lowerUrl.endsWith(".m4a")) {
                    return AUDIO_MIME;
                }
                break;
            case VIDEO_MIME:
                if (lowerUrl.endsWith(".mp4")) {
                    return VIDEO_MIME;
                }
                break;
            case IMAGE_MIME:
                if (lowerUrl.endsWith(".png") ||
                        lowerUrl.endsWith(".pns") ||
                        lowerUrl.endsWith(".jpg") ||
                        lowerUrl.endsWith(".jpeg") ||
                        lowerUrl.endsWith(".jpe") ||
                        lowerUrl.endsWith(".gif") ||
                        lowerUrl.endsWith(".bmp") ||
                        lowerUrl.endsWith(".svg") ||
                        lowerUrl.endsWith(".webp") ||
                        lowerUrl.endsWith(".tif") ||
                        lowerUrl.endsWith(".tiff")) {
                    return IMAGE_MIME;
                }
                break;
            default:
                break;
        }

        return type;
    }

    /**
     * The path is the music's online file name inside the online music folder; needsDownload
     * checks whether a file exists here.
     */
    public static String getMusicLocalPath(Context context, Music music) {
        return new File(FileStorage.getOnlineMusicPath(context), music.getOnlineFilename()).getAbsolutePath();
    }

    /**
     * Matches English tag keys exactly, with case counted, and returns the localized label; any
     * other key gives the unknown-tag label.
     */
    public static String getMusicTagName(Context context, String tag) {
        switch (tag) {
            case "Inspiration":
                return context.getString(R.string.music_tag_inspiration);
            case "All":
                return context.getString(R.string.music_tag_all);
            case "Epic":
                return context.getString(R.string.music_tag_epic);
            case "Love":
                return context.getString(R.string.music_tag_love);
            case "Happy":
                return context.getString(R.string.music_tag_happy);
            case "India":
                return context.getString(R.string.music_tag_india);
            case "Birthday":
                return context.getString(R.string.music_tag_birthday);
            case "Christmas":
                return context.getString(R.string.music_tag_christmas);
        }

        return context.getString(R.string.music_tag_unknown);
    }

    public static String getMusicUrl(String fileName) {
        // The name is encoded by FileNameEncoder, placed into the music base URL and rebased; an
        // empty name passes an empty string to rebase. getMusicState and isDownloaded use this URL
        // as their Downloader key.
        return ContentHost.rebase(namedMusicUrl(fileName));
    }

    private static String namedMusicUrl(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";

        String key = FileNameEncoder.getInstance().encode(fileName);
        return String.format(Locale.US,
                "https://storage.googleapis.com/media-assets.example/Music/%s",
                key);
    }

    //region Get uri data
    public static Uri getAlbumArtUri(long albumId) {
        // Appends the album id as the last path segment of the album-art content URI; for example,
        // id 42 adds "/42".
        Uri mArtworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(mArtworkUri, albumId);
    }

    public static String getFileExtension(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }
    //endregion

    //region Download states, local file states
    public static int getMusicState(Music music) {
        // Null music reports 0; otherwise the Downloader's progress for the encoded URL from
        // getMusicUrl is returned.
        if (music == null)
            return 0;

        String url = getMusicUrl(music.getOnlineFilename());
        return Downloader.getInstance().getProgress(url);
    }

    public static String buildMusicUrl(String fileName) {
        // Unlike getMusicUrl, the file name goes in as given without FileNameEncoder, so the two
        // URLs differ whenever encoding changes the name.
        return ContentHost.rebase(rawMusicUrl(fileName));
    }

    private static String rawMusicUrl(String fileName) {
        return String.format(Locale.US,
                "https://storage.googleapis.com/media-assets.example/Music/%s",
                fileName);
    }

    public static boolean needsDownload(Context context, Music music) {
        // Null music counts as needing a download; music that is not online never does; online
        // music does until a file exists at getMusicLocalPath.
        if (music == null)
            return true;

        if (!music.isOnlineMusic())
            return false;

        return !UriFileUtils.fileExists(getMusicLocalPath(context, music));
    }

    public static boolean isDownloaded(String onlineFileName) {
        // True when the Downloader holds a callback for the encoded URL from getMusicUrl; the
        // local file is not checked.
        return Downloader.getInstance().hasCallback(getMusicUrl(onlineFileName));
    }
    //endregion
}
