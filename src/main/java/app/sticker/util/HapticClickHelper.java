package app.sticker.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class HapticClickHelper {
    public static long CLICK_INTERVAL_MS = 120L;
    public static AtomicBoolean feedbackBusy = new AtomicBoolean(false);

    // Performs haptic feedback only while the busy flag is not yet set, then sets it
    public static void performHaptic(View view) {
        // feedbackBusy is cleared again after CLICK_INTERVAL_MS, so calls within that interval
        // stay silent until the flag is set back to false.
        if (!feedbackBusy.get()) {
            feedbackBusy.set(true);
            view.postDelayed(() -> feedbackBusy.set(false), CLICK_INTERVAL_MS);
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
