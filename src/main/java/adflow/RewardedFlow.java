package adflow;

/**
 * Steps of a rewarded ad as AdManager reports them.
 */
public final class RewardedFlow {
    private RewardedFlow() {
    }

    public interface Listener {
        void onRewarded();

        void onDismissed(String source);

        void onShowFailed(String source);

        void onShown(String source);

        void onLoadFailed(String source, int code);
    }
}
