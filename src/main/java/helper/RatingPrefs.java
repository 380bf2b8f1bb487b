package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app still asks the user for a rating.
 */
public final class RatingPrefs {
    private static final String PREFS = "rating_prefs";
    private static final String KEY_ENABLED = "rating_enabled";
    private static final String KEY_RATED = "rated";

    private RatingPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setEnabled(Context context, boolean enabled) {
        if (context == null) return;
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context != null && prefs(context).getBoolean(KEY_ENABLED, true);
    }

    /** Records that the rating step is done. */
    public static void markRated(Context context) {
        if (context == null) return;
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }
}
