/*
 * Wraps one private preferences file with static getters and setters for a JSON string of recent
 * items and a set of favourite paths; the JSON is stored as given and never parsed here.
 */
package com.soltara.core.bmedia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Preferences of the media module: the recent items (as JSON) and the favourite paths.
 */
public class PreferenceStore {
    private static final String PREFS = "core.bmedia.prefs";
    private static final String KEY_RECENT = "recent";
    private static final String KEY_FAVOURITE_PATHS = "favourite_paths";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveRecent(Context context, String json) {
        prefs(context).edit().putString(KEY_RECENT, json).apply();
    }

    public static String getRecent(Context context) {
        return prefs(context).getString(KEY_RECENT, "");
    }

    public static Set<String> getFavouritePaths(Context context) {
        // The set that SharedPreferences returns must not be modified, so callers get a copy they
        // can change freely; saving stores a copy as well.
        return new HashSet<>(prefs(context).getStringSet(KEY_FAVOURITE_PATHS, new HashSet<>()));
    }

    public static void saveFavouritePaths(Context context, Set<String> paths) {
        prefs(context).edit().putStringSet(KEY_FAVOURITE_PATHS, new HashSet<>(paths)).apply();
    }
}
