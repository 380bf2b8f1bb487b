package app.sticker.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class HapticClickHelper {
    public static long CLICK_INTERVAL_MS = 120L;
    public static AtomicBoolean feedbackBusy = new AtomicBoolean(false);

    // Performs haptic feedback only while the busy flag is not yet set, then sets it
    public static void performHaptic(View view) {
        // Nothing in this class clears feedbackBusy, so after the first call every later one stays
        // silent until the flag is set back to false.
        if (!feedbackBusy.get()) {
            feedbackBusy.set(true);
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
