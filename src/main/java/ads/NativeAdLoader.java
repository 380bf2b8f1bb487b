package ads;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.function.BooleanSupplier;

/**
 * Full-screen native ad shown between steps (e.g. before the export result): {@link #load} and
 * {@link #show} run the next step once the ad is closed, or at once when there is no ad.
 */
public class NativeAdLoader {
    private final Builder builder;

    public NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Runs {@code after} (on the main thread) when {@code condition} still holds; no native ad is served. */
    public void load(Runnable after, BooleanSupplier condition) {
        show(after, condition);
    }

    public void show(Runnable after, BooleanSupplier condition) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (after != null && (condition == null || condition.getAsBoolean())) after.run();
        });
    }

    public static class Builder {
        public final AppCompatActivity activity;
        public final String adUnitId;
        public final Runnable onClosed;
        public boolean showIcon = true;
        public boolean showBody = true;
        public boolean showCallToAction = true;
        public boolean showMedia = true;
        public boolean showControls = false;
        public boolean reloadOnShow = false;
        public boolean autoRefresh = false;
        public boolean showAdChoices = true;
        public boolean startMuted = true;
        public boolean useCache = false;
        public boolean reloadOnFail = false;
        public boolean allowRetry = true;
        public boolean preloadAd = false;
        public boolean useAdMobOnly = false;

        public Builder(AppCompatActivity activity, String adUnitId, Runnable onClosed) {
            this.activity = activity;
            this.adUnitId = adUnitId;
            this.onClosed = onClosed;
        }
    }
}
