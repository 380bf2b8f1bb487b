/*
 * Shows one toast at a time from any thread. Every show variant ends in showWithDuration, which
 * runs its work on the main looper, cancels the toast held in the shared static field and stores
 * the new one there. The other show and cancel methods only pick a duration or a text source and
 * forward; none keeps state of its own.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages to the user. One toast shows at a time: a new one replaces the last.
 * (app.util.ToastUtils and app.toast.ToastUtils are the same class under the names their callers import.)
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();
    /**
     * Shared by every caller; showWithDuration writes it only on the main thread, while cancel()
     * reads and clears it on whatever thread calls it.
     */
    private static Toast current;

    protected ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        if (context == null || text == null) return;
        // The application context keeps the toast from holding an activity; the fallback covers a
        // context whose getApplicationContext() returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            cancel();
            current = Toast.makeText(app, text, duration);
            current.show();
        };
        // On the main thread the toast is shown at once, so back-to-back calls replace each other
        // in call order; from any other thread the work is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public static void showWithDuration(Context context, int resId, int duration) {
        if (context == null) return;
        // The resource is resolved on the calling thread, before any hop to the main thread.
        showWithDuration(context, context.getString(resId), duration);
    }

    public static void show(Context context, int resId) {
        showWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text);
    }

    public static void showNewToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String text, int duration) {
        showWithDuration(context, text, duration);
    }

    public static void showError(Context context, int resId) {
        show(context, resId);
    }

    public static void showWarning(Context context, int resId) {
        show(context, resId);
    }

    public static void showWarningToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showWaitToast(Context context, int resId) {
        showWithDuration(context, resId, Toast.LENGTH_LONG);
    }

    /**
     * Clearing the field after cancelling makes a second cancel do nothing.
     */
    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void cancelToast() {
        cancel();
    }

    public static void cancelAll() {
        cancel();
    }

    public static void dismissProgress() {
        cancel();
    }
}
