package ads;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.function.BooleanSupplier;

/**
 * Full-screen native ad shown between steps (e.g. before the export result): {@link #load} and
 * {@link #show} ask the ad SDK and run the next step once it answers.
 */
public class NativeAdLoader {
    private final Builder builder;

    public NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    private NativeAd nativeAd;

    /** Asks the ad SDK for a native ad; {@code after} runs (on the main thread) once it answers. */
    public void load(Runnable after, BooleanSupplier condition) {
        if (builder.activity == null) {
            proceed(after, condition);
            return;
        }
        new AdLoader.Builder(builder.activity, builder.adUnitId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    proceed(after, condition);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        proceed(after, condition);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded ad, loading one first when none is held. */
    public void show(Runnable after, BooleanSupplier condition) {
        if (nativeAd == null) {
            load(after, condition);
        } else {
            proceed(after, condition);
        }
    }

    private static void proceed(Runnable after, BooleanSupplier condition) {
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
