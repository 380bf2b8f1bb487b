/*
 * Both helpers start screens outside the app and guard against missing handlers. The store link
 * falls back from the market scheme to the web page, and the settings button ignores a missing
 * settings screen. Each one returns quietly on a null or unusable context instead of throwing.
 */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Leaves the app for the store page or the app's system settings.
 */
public final class AppHelper {
    private AppHelper() {
    }

    /** Opens the app's store page (the market app, else the web page). */
    public static void openAppStore(Context context) {
        if (context == null) return;
        String pkg = context.getPackageName();
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market links. The browser link is tried next, and if
            // nothing handles that either, the call does nothing.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Tells the user a permission is needed. "Settings" opens the app's settings page for result
     * {@code requestCode}; "Cancel" runs {@code onCancel}.
     */
    public static void showPermissionDeniedDialog(Context context, int style, int requestCode,
                                                  DialogInterface.OnClickListener onCancel) {
        // Only a live activity can host the dialog and get the settings result, so any other
        // context, or a finishing activity, shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        Activity activity = (Activity) context;
        new AlertDialog.Builder(activity, style)
                .setTitle(R.string.permission_required)
                .setMessage(R.string.msg_need_permission)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    // The package URI opens this app's own details page, where permissions can be
                    // granted.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        // When the settings screen closes, the activity's onActivityResult
                        // receives requestCode.
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(R.string.cancel, onCancel)
                .show();
    }
}
