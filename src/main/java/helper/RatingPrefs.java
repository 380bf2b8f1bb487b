package helper;

import android.content.Context;

import com.dallavan.musicvideomaker.common.util.FileStorage;

/**
 * Whether the app still asks the user for a rating: written into the step rate the rating prompt
 * counts down ({@link FileStorage#getStepRate}), where -1 turns the prompt off.
 */
public final class RatingPrefs {
    private RatingPrefs() {
    }

    /** Off stops the prompt; on starts its countdown again (3, as the prompt's "later" does). */
    public static void setEnabled(Context context, boolean enabled) {
        if (context == null) return;
        FileStorage.setStepRate(context, enabled ? 3 : -1);
    }

    public static void setRatingState(Context context, boolean enabled) {
        setEnabled(context, enabled);
    }

    /** Records that the rating step is done: the prompt is not shown again. */
    public static void markRated(Context context) {
        setEnabled(context, false);
    }
}
