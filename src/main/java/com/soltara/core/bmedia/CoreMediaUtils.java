/*
 * Reads and writes one int in a private preferences file, always through the application context
 * so any Context can be passed. A theme never saved reads as 0; apply writes asynchronously.
 */
package com.soltara.core.bmedia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved app-wide settings of the media core: the chosen theme (0 dark, 1 light).
 */
public final class CoreMediaUtils {
    private static final String PREFS = "core_media_prefs";
    private static final String KEY_THEME = "key_theme";

    private CoreMediaUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSavedTheme(Context context) {
        return prefs(context).getInt(KEY_THEME, 0);
    }

    public static void saveTheme(Context context, int theme) {
        prefs(context).edit().putInt(KEY_THEME, theme).apply();
    }
}
