package ads;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a full-screen ad is on screen (the app-open ad is not shown over it).
 */
public final class AdsController {
    private static final AtomicBoolean adShowing = new AtomicBoolean(false);

    private AdsController() {
    }

    public static boolean isAdShowing() {
        return adShowing.get();
    }

    public static void setAdShowing(boolean showing) {
        adShowing.set(showing);
    }
}
