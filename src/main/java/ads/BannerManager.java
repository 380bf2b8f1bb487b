/*
 * Fills a container with an adaptive anchored banner. The container is hidden first, then given a
 * fresh AdView sized to the screen width. It is made visible only when that ad loads, and hidden
 * again if the load fails.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Bottom banner (collapsible when asked): the container shows only once an ad has loaded.
 */
public final class BannerManager {
    private BannerManager() {
    }

    public static void show(Activity activity, FrameLayout container, boolean collapsible, boolean overlay) {
        show(activity, container, collapsible, overlay, CollapsiblePosition.NONE);
    }

    public static void show(Activity activity, FrameLayout container, boolean collapsible, boolean overlay,
                            CollapsiblePosition position) {
        if (activity == null || container == null) return;
        container.setVisibility(View.GONE);
        // In overlay mode the container stays hidden and no banner is requested.
        if (overlay) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.smart_banner_ad_id));
        // Screen width in dp, truncated: 1080 px at density 2.625 gives 411.
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }
        });
        // Old content is cleared, so repeated calls leave a single AdView in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
