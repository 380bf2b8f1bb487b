/*
 * Wraps the app's default SharedPreferences file in a single shared object with typed getters and
 * setters that read and write it by key.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static volatile PrefsManager instance;
    public SharedPreferences prefs;
    public Context context;

    public PrefsManager(Context context) {
        this.context = context;
        this.prefs = getPrefs(context);
    }

    /**
     * Only the context passed on the first call is kept; later contexts are ignored.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * The file is named after the package and opened in private mode, so it is readable only by
     * this app.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent; reading a key stored with another type
        // throws ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each setter opens its own editor and uses apply, which updates memory at once and writes to
     * disk asynchronously.
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
