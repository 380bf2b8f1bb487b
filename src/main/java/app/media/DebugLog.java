/*
 * Wraps android.util.Log so that every call logs under TAG, except logTagged, which takes the
 * caller's tag; the methods differ only in log priority, and several names share one priority.
 */
package app.media;

import android.util.Log;

/**
 * Debug logging used across the app. Messages go to logcat under one tag.
 */
public final class DebugLog {
    public static final String TAG = "MusicVideoMaker";

    private DebugLog() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so no method here passes null
        // on to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /** Logs a long message in chunks, since logcat cuts lines at about 4000 characters. */
    public static void logLong(String msg) {
        String s = String.valueOf(msg);
        // Steps 3000 characters at a time: a 7000-character message logs as the pieces 0-3000,
        // 3000-6000 and 6000-7000, and an empty one logs nothing.
        for (int i = 0; i < s.length(); i += 3000) {
            Log.d(TAG, s.substring(i, Math.min(s.length(), i + 3000)));
        }
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
