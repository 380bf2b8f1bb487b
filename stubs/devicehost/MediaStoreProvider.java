// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric lacks.
// The host (tests, the start command) registers it as a device would have it:
//   Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
// It lists the image, video and audio files found in the device's storage
// (Environment.getExternalStorageDirectory(): DCIM, Pictures, Movies, Music, Download ...) and the rows
// inserted through ContentResolver.insert, and answers the MediaStore columns (_id, _data,
// _display_name, title, mime_type, _size, date_added, date_modified, duration, width, height,
// bucket_id, bucket_display_name, album, artist ...). Durations and sizes of pictures come from the
// system's ffprobe. Selections of the form "column = ?" joined by AND, and "column [ASC|DESC], ..."
// sort orders are honoured; update, delete and openFile work on the rows so found.
package devicehost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final int TYPE_NONE = 0;
    private static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int TYPE_AUDIO = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
    private static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    private static final String[] ALL_COLUMNS = {
            "_id", "_data", "_display_name", "title", "mime_type", "_size", "date_added", "date_modified",
            "datetaken", "duration", "width", "height", "resolution", "orientation", "bucket_id",
            "bucket_display_name", "album", "album_id", "artist", "artist_id", "relative_path",
            "volume_name", "media_type", "is_pending", "is_music", "is_ringtone", "is_alarm",
            "is_notification", "description"};

    private static final Pattern TERM = Pattern.compile("\\s*([\\w.]+)\\s*(=|==|LIKE)\\s*\\?\\s*",
            Pattern.CASE_INSENSITIVE);

    /** Rows by path: ids are kept for the life of the provider, and values written by insert/update. */
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, ContentValues> written = new LinkedHashMap<>();
    private final Map<String, Probe> probes = new HashMap<>();
    private long nextId = 1;

    private static final class Probe {
        long modified;
        long length;
        Long duration;
        Integer width;
        Integer height;
        String album;
        String artist;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Item URIs give "vnd.android.cursor.item/image", "video", "audio" or "file" in this stub,
        // unlike the device's media provider, which answers an item URI with the row's own MIME
        // type, such as image/jpeg.
        int type = typeOf(uri);
        String dir = type == TYPE_IMAGE ? "image" : type == TYPE_VIDEO ? "video" : type == TYPE_AUDIO ? "audio" : "file";
        return idOf(uri) >= 0 ? "vnd.android.cursor.item/" + dir : "vnd.android.cursor.dir/" + dir;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) rows.sort(comparator(sortOrder));
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        if (getContext() != null) cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues v = values != null ? new ContentValues(values) : new ContentValues();
        String path = v.getAsString("_data");
        if (path == null) {
            String name = v.getAsString("_display_name");
            if (name == null) return null;
            String relative = v.getAsString("relative_path");
            if (relative == null) relative = defaultFolder(typeOf(uri));
            path = new File(new File(storageRoot(), relative), name).getAbsolutePath();
            v.put("_data", path);
        }
        path = new File(path).getAbsolutePath();
        ContentValues old = written.get(path);
        if (old != null) old.putAll(v); else written.put(path, v);
        notifyChange(uri);
        return ContentUris.withAppendedId(baseUri(uri), idFor(path));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        for (Map<String, Object> row : rows) {
            String path = (String) row.get("_data");
            ContentValues v = written.get(path);
            if (v == null) {
                v = new ContentValues();
                v.put("_data", path);
                written.put(path, v);
            }
            v.putAll(values);
        }
        if (!rows.isEmpty()) notifyChange(uri);
        return rows.size();
    }

    /** Deletes the rows and their files, as the device's provider does. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        for (Map<String, Object> row : rows) {
            String path = (String) row.get("_data");
            written.remove(path);
            new File(path).delete();
        }
        if (!rows.isEmpty()) notifyChange(uri);
        return rows.size();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> rows = rows(uri, null, null);
        if (rows.isEmpty()) throw new FileNotFoundException(uri.toString());
        File file = new File((String) rows.get(0).get("_data"));
        if (mode.contains("w")) {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    // ---- rows ----

    private List<Map<String, Object>> rows(Uri uri, String selection, String[] selectionArgs) {
        int wanted = typeOf(uri);
        long wantedId = idOf(uri);
        Map<String, File> files = new LinkedHashMap<>();
        collect(storageRoot(), files, 0);
        for (String path : written.keySet()) files.putIfAbsent(path, new File(path));

        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, File> e : files.entrySet()) {
            ContentValues extra = written.get(e.getKey());
            int type = mediaType(e.getValue(), extra);
            if (wanted != TYPE_NONE && type != wanted) continue;
            if (wanted == TYPE_NONE && type == TYPE_NONE && extra == null && !isDocument(e.getValue())) continue;
            if (!e.getValue().exists() && extra == null) continue;
            long id = idFor(e.getKey());
            if (wantedId >= 0 && id != wantedId) continue;
            Map<String, Object> row = row(id, e.getValue(), type, extra);
            if (matches(row, selection, selectionArgs)) rows.add(row);
        }
        return rows;
    }

    private void collect(File dir, Map<String, File> out, int depth) {
        File[] children = dir.listFiles();
        // Folders more than eight levels below the storage root are not listed in this stub; the
        // device's media scanner has no such depth limit.
        if (children == null || depth > 8) return;
        Arrays.sort(children);
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (new File(f, ".nomedia").exists()) continue;
                // the apps' private folders (Android/data, Android/obb) are not indexed on a device
                if (depth == 1 && dir.getName().equals("Android") && (f.getName().equals("data") || f.getName().equals("obb"))) continue;
                collect(f, out, depth + 1);
            } else if (mediaType(f, null) != TYPE_NONE || isDocument(f)) {
                out.put(f.getAbsolutePath(), f);
            }
        }
    }

    private Map<String, Object> row(long id, File file, int type, ContentValues extra) {
        Map<String, Object> row = new HashMap<>();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File parent = file.getParentFile();
        String parentPath = parent != null ? parent.getAbsolutePath() : "/";
        long modifiedSec = file.lastModified() / 1000;
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", dot > 0 ? name.substring(0, dot) : name);
        row.put("mime_type", mimeOf(file));
        row.put("_size", file.length());
        // Here date_added is the file's modification time, so it always equals date_modified
        // unless a written value overrides it; on a device date_added records when the row entered
        // the provider.
        row.put("date_added", modifiedSec);
        row.put("date_modified", modifiedSec);
        row.put("datetaken", file.lastModified());
        row.put("bucket_id", (long) parentPath.toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent != null ? parent.getName() : null);
        row.put("relative_path", relativePath(parentPath));
        row.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);
        row.put("media_type", type);
        // is_pending, orientation, is_ringtone, is_alarm and is_notification are fixed at 0 here
        // unless insert or update wrote a value, whereas the device's provider stores what apps
        // wrote and reads orientation from the image metadata.
        row.put("is_pending", 0);
        row.put("orientation", 0);
        row.put("is_music", type == TYPE_AUDIO ? 1 : 0);
        row.put("is_ringtone", 0);
        row.put("is_alarm", 0);
        row.put("is_notification", 0);
        if (type == TYPE_AUDIO || type == TYPE_VIDEO || type == TYPE_IMAGE) {
            Probe p = probe(file, type);
            row.put("duration", p.duration);
            row.put("width", p.width);
            row.put("height", p.height);
            row.put("resolution", p.width != null && p.height != null ? p.width + "x" + p.height : null);
            if (type == TYPE_AUDIO) {
                row.put("album", p.album != null ? p.album : row.get("bucket_display_name"));
                row.put("album_id", row.get("bucket_id"));
                row.put("artist", p.artist != null ? p.artist : MediaStore.UNKNOWN_STRING);
                row.put("artist_id", (long) String.valueOf(row.get("artist")).hashCode());
            }
        }
        if (extra != null) {
            for (String key : extra.keySet()) row.put(key, extra.get(key));
        }
        return row;
    }

    /** Duration, size and tags read by ffprobe, kept until the file changes. */
    private Probe probe(File file, int type) {
        String key = file.getAbsolutePath();
        Probe p = probes.get(key);
        if (p != null && p.modified == file.lastModified() && p.length == file.length()) return p;
        p = new Probe();
        p.modified = file.lastModified();
        p.length = file.length();
        MediaInformation info = file.exists() ? FFprobe.getMediaInformation(key) : null;
        if (info != null) {
            if (type != TYPE_IMAGE && info.getDuration() != null) {
                try {
                    p.duration = Math.round(Double.parseDouble(info.getDuration()) * 1000);
                } catch (NumberFormatException ignored) {
                }
            }
            for (StreamInformation s : info.getStreams()) {
                if ("video".equals(s.getType()) && s.getWidth() != null && p.width == null) {
                    p.width = s.getWidth().intValue();
                    p.height = s.getHeight() != null ? s.getHeight().intValue() : null;
                }
            }
            if (type == TYPE_AUDIO) {
                String[] tags = tags(key);
                p.album = tags[0];
                p.artist = tags[1];
            }
        }
        probes.put(key, p);
        return p;
    }

    private static String[] tags(String path) {
        String[] result = new String[2];
        try {
            Process proc = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format_tags=album,artist",
                    "-of", "default=noprint_wrappers=1", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            proc.getOutputStream().close();
            String out = new String(proc.getInputStream().readAllBytes());
            proc.waitFor();
            for (String line : out.split("\n")) {
                String l = line.trim();
                if (l.startsWith("TAG:album=")) result[0] = l.substring(10);
                if (l.startsWith("TAG:artist=")) result[1] = l.substring(11);
            }
        } catch (IOException | InterruptedException ignored) {
        }
        return result;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        // Only terms of the form "column = ?", "column == ?" or "column LIKE ?" joined by AND are
        // understood, and each takes the next selection argument in turn; the device's provider
        // hands the selection to SQLite, so OR, literals, IN and other SQL work there.
        String[] terms = selection.split("(?i)\\s+and\\s+");
        int arg = 0;
        for (String term : terms) {
            Matcher m = TERM.matcher(term);
            // A selection outside that form throws IllegalArgumentException in this stub, where
            // the device's provider would run it as SQL.
            if (!m.matches()) throw new IllegalArgumentException("selection not understood: " + selection);
            String column = m.group(1);
            int dotIndex = column.lastIndexOf('.');
            if (dotIndex >= 0) column = column.substring(dotIndex + 1);
            String expected = args != null && arg < args.length ? args[arg] : null;
            arg++;
            Object value = row.get(column);
            String actual = value == null ? null : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString();
            if ("like".equalsIgnoreCase(m.group(2))) {
                if (actual == null || expected == null) return false;
                // LIKE has no ESCAPE clause here: every % and _ in the argument is a wildcard,
                // whereas SQLite lets a query mark them as literal characters with ESCAPE.
                String regex = Pattern.quote(expected).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                if (!Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(actual).matches()) return false;
            } else if (actual == null ? expected != null : !actual.equals(expected)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Map<String, Object>> comparator(String sortOrder) {
        Comparator<Map<String, Object>> result = null;
        for (String part : sortOrder.split(",")) {
            String[] words = part.trim().split("\\s+");
            String column = words[0];
            boolean desc = words.length > 1 && words[words.length - 1].equalsIgnoreCase("DESC");
            Comparator<Map<String, Object>> c = (a, b) -> {
                Object x = a.get(column), y = b.get(column);
                if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                return ((Comparable) x.toString()).compareTo(y.toString());
            };
            if (desc) c = c.reversed();
            result = result == null ? c : result.thenComparing(c);
        }
        return result;
    }

    // ---- uris, types, paths ----

    /** content://media/<volume>/{images|video|audio}/media[/id] or content://media/<volume>/file[/id]. */
    private static int typeOf(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String kind = seg.size() > 1 ? seg.get(1) : "";
        switch (kind) {
            case "images": return TYPE_IMAGE;
            case "video": return TYPE_VIDEO;
            case "audio": return TYPE_AUDIO;
            default: return TYPE_NONE;
        }
    }

    private static long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return -1;
        return Long.parseLong(last);
    }

    private static Uri baseUri(Uri uri) {
        return idOf(uri) >= 0 ? uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build() : uri;
    }

    /**
     * Ids live only in this provider's memory and are numbered in the order paths are first seen,
     * so after a new provider is created the same file can get a different id; the device keeps
     * ids in its database.
     */
    private long idFor(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        return id;
    }

    private static int mediaType(File file, ContentValues extra) {
        String mime = extra != null && extra.getAsString("mime_type") != null ? extra.getAsString("mime_type") : mimeOf(file);
        if (mime == null) return TYPE_NONE;
        if (mime.startsWith("image/")) return TYPE_IMAGE;
        if (mime.startsWith("video/")) return TYPE_VIDEO;
        if (mime.startsWith("audio/")) return TYPE_AUDIO;
        return TYPE_NONE;
    }

    private static boolean isDocument(File file) {
        String mime = mimeOf(file);
        return mime != null && (mime.startsWith("application/") || mime.startsWith("text/"));
    }

    private static String mimeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) return mime;
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            case "pdf": return "application/pdf";
            default: return null;
        }
    }

    private static File storageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    private static String relativePath(String parentPath) {
        String root = storageRoot().getAbsolutePath();
        if (!parentPath.startsWith(root)) return null;
        String rel = parentPath.substring(root.length());
        if (rel.startsWith("/")) rel = rel.substring(1);
        return rel.isEmpty() ? "" : rel + "/";
    }

    private static String defaultFolder(int type) {
        if (type == TYPE_IMAGE) return Environment.DIRECTORY_PICTURES;
        if (type == TYPE_VIDEO) return Environment.DIRECTORY_MOVIES;
        if (type == TYPE_AUDIO) return Environment.DIRECTORY_MUSIC;
        return Environment.DIRECTORY_DOWNLOADS;
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) getContext().getContentResolver().notifyChange(uri, null);
    }
}
