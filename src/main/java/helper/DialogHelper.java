package helper;

/**
 * Callbacks of the ad-gated steps: {@link DialogCallback#onAction()} runs once the interstitial
 * is closed (or at once when no ad shows).
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public abstract static class DialogCallback {
        public abstract void onAction();
    }
}
