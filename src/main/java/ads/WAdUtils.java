/*
 * Opens an app's store page by package id, first through a market link. When no activity handles
 * that, it tries the web store address; if neither opens, nothing happens.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an advertised app's store page (the market app, else the web page).
 */
public final class WAdUtils {
    private WAdUtils() {
    }

    public static void launchApp(Activity activity, String appId) {
        // A null activity or id opens nothing.
        if (activity == null || appId == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
