package ads;

import android.app.Activity;

import com.dallavan.musicvideomaker.MyApplicationKT;

/**
 * Shows the app-open ad (held by the application) when one is ready.
 */
public final class InterstitialMixUtils {
    private InterstitialMixUtils() {
    }

    public static void showOpenAd(Activity activity) {
        if (activity == null || !(activity.getApplication() instanceof MyApplicationKT)) return;
        ((MyApplicationKT) activity.getApplication()).showAdIfAvailable(activity, new MyApplicationKT.OnShowAdCompleteListener() {
            @Override
            public void onComplete() {
            }
        });
    }
}
