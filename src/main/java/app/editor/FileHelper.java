package app.editor;

import android.content.Context;

import com.dallavan.musicvideomaker.common.util.FileStorage;

/**
 * Readies the app's working folders on its external files storage before any editor runs.
 */
public final class FileHelper {
    private FileHelper() {
    }

    public static void prepare(Context context) {
        FileStorage.getTempDir(context);
        FileStorage.getVideoDir(context);
        FileStorage.getMusicDir(context);
        FileStorage.getImageDir(context);
    }
}
