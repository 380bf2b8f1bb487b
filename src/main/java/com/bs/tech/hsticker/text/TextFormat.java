/*
 * Builds relative paths under "text/art" and "text/font" by joining a prefix, an optional folder
 * and a file name with slashes. Every builder returns "" when its last argument is null or empty,
 * so callers can test for "" instead of handling null. Only that last argument is checked: a null
 * folder is formatted as the text "null" inside the path. The five art builders produce identical
 * output for the same arguments.
 */
package com.bs.tech.hsticker.text;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class TextFormat {
    private static final String URL_ART = "text/art";
    private static final String URL_FONT = "text/font";

    public static String artPath(Context context, String folder, String artTextPath) {
        if (TextUtils.isEmpty(artTextPath)) {
            return "";
        }
        // Locale.US keeps the formatting the same on every device locale; for example, folder
        // "neon" and path "a.png" give "text/art/neon/a.png".
        return String.format(Locale.US, "%s/%s/%s", URL_ART, folder, artTextPath);
    }

    public static String artDownloadPath(Context context, String category, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return String.format(Locale.US, "%s/%s/%s", URL_ART, category, path);
    }

    public static String artCachePath(Context context, String folder, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return String.format(Locale.US, "%s/%s/%s", URL_ART, folder, path);
    }

    public static String artPreviewPath(Context context, String folder, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return String.format(Locale.US, "%s/%s/%s", URL_ART, folder, path);
    }

    public static String artThumbPath(Context context, String folder, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return String.format(Locale.US, "%s/%s/%s", URL_ART, folder, path);
    }

    public static String fontPath(Context context, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return "";
        }
        // For example, fontName "bold.ttf" gives "text/font/bold.ttf".
        return String.format(Locale.US, "%s/%s", URL_FONT, fontName);
    }
}
