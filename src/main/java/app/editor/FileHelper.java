package app.editor;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallavan.musicvideomaker.common.util.FileStorage;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Readies the app's working folders, and keeps the store of unlocked music: the keys (file names)
 * of tracks the user unlocked with a rewarded ad or downloaded.
 */
public final class FileHelper {
    private static final String PREFS = "unlocked_music_store";
    private static final String KEY_SET = "keys";

    private FileHelper() {
    }

    public static void prepare(Context context) {
        FileStorage.getTempDir(context);
        FileStorage.getVideoDir(context);
        FileStorage.getMusicDir(context);
        FileStorage.getImageDir(context);
    }

    /** The store key of a music file: its file name. */
    public static String toFileKey(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static boolean existsInStore(Context context, String key) {
        if (context == null || key == null) return false;
        return prefs(context).getStringSet(KEY_SET, new HashSet<>()).contains(key);
    }

    public static void insertIntoStore(Context context, String key) {
        if (context == null || key == null || key.isEmpty()) return;
        Set<String> keys = new HashSet<>(prefs(context).getStringSet(KEY_SET, new HashSet<>()));
        keys.add(key);
        prefs(context).edit().putStringSet(KEY_SET, keys).apply();
    }

    /** A finished download (tagged with its store key) counts as unlocked. */
    public static void onDownloadComplete(Context context, String key) {
        insertIntoStore(context, key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
