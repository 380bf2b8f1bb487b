/*
 * Forwards app events to Firebase Analytics through one process-wide instance that init creates.
 * Each static log helper builds a Bundle from its arguments, or from the editor singletons
 * SelectionState, FrameCatalog and EditorSettings, and hands it to logEventWithBundle.
 * logEventWithBundle sends the event only when an instance exists. init must therefore run with a
 * non-null Context before any event is recorded, because calls made earlier are dropped rather
 * than queued.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.editor.EditorSettings;
import app.editor.FrameCatalog;
import app.editor.SelectionState;

import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    public static final String EVENT_ON_TEXT_CLICKED = "on_text_clicked";
    /**
     * Set by init and never cleared here. It stays null until then, and while it is null every
     * logging call does nothing.
     */
    public static AnalyticsTracker instance;
    public FirebaseAnalytics analytics = null;
    public static String TAG = "v";
    public Context context;

    /**
     * Obtains the FirebaseAnalytics handle for the given context and also keeps the context in a
     * field.
     */
    public AnalyticsTracker(Context context) {
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only the first call with a non-null context creates the instance. Later calls, even with a
     * different context, keep the existing one.
     */
    public static void init(Context context) {
        if (instance == null && context != null) {
            instance = new AnalyticsTracker(context);
        }
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Only this overload writes the event name to Logcat. It then sends the event with no
     * parameters.
     */
    public static void logEvent(String eventName) {
        Log.d(TAG, "eventName: " + eventName);
        logEventWithBundle(eventName, null);
    }

    public static void logEvent(String eventName, Bundle bundle) {
        logEventWithBundle(eventName, bundle);
    }

    /**
     * Sends the event with the int as its "value" parameter.
     */
    public static void logEvent(String eventName, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        logEventWithBundle(eventName, bundle);
    }

    /**
     * Every helper in this class ends here. Because of the null check, events sent before init are
     * discarded, not buffered.
     */
    public static void logEventWithBundle(String eventName, Bundle bundle) {
        if (instance != null)
            instance.analytics.logEvent(eventName, bundle);
    }

    /**
     * Sends the function type as a readable name under "type", so index 2 gives type=cut.
     */
    public static void logTypeEvent(String eventName, @MainFragment.FunctionType int index) {
        Bundle bundle = new Bundle();
        bundle.putString("type", getTypeName(index));
        logEventWithBundle(eventName, bundle);
    }

    /**
     * Maps the four values 0 to 3 to names. Any other int, including a negative one, yields
     * "unknown".
     */
    public static String getTypeName(@MainFragment.FunctionType int index) {
        switch (index) {
            case 0:
                return "new_project";
            case 1:
                return "change_music";
            case 2:
                return "cut";
            case 3:
                return "speed";
            default:
                return "unknown";
        }
    }

    public static void logSpeedEvent(String eventName, Bundle intentExtras) {
        Bundle bundle = new Bundle();
        // If the extras lack this key, Bundle.getFloat returns 0.0, so the event carries
        // param_speed=0.0. intentExtras is dereferenced, so it must not be null.
        bundle.putFloat("param_speed", intentExtras.getFloat("INTENT_EXTRA_SPEED"));
        logEventWithBundle(eventName, bundle);
    }

    /**
     * Captures the current editor state as string parameters. String.valueOf turns a null name
     * into the text "null" instead of failing. Each getInstance result is dereferenced directly.
     */
    public static void logProjectEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("param_transition_time", String.valueOf(SelectionState.getInstance().getCount()));
        bundle.putString("param_transition_position", String.valueOf(SelectionState.getInstance().getIndex()));
        bundle.putString("param_effect_name", String.valueOf(FrameCatalog.getInstance().getEffectName()));
        bundle.putString("param_frame_name", String.valueOf(FrameCatalog.getInstance().getFrameName()));
        bundle.putString("param_resolution", String.valueOf(EditorSettings.getInstance().getResolution()));
        bundle.putString("param_ratio", String.valueOf(EditorSettings.getInstance().getAspectRatio()));
        logEventWithBundle(eventName, bundle);
    }

    public static void logQuantityEvent(String eventName, int quantity) {
        Bundle bundle = new Bundle();
        bundle.putString("quantity", String.valueOf(quantity));
        logEventWithBundle(eventName, bundle);
    }

    public static void logSizeEvent(String eventName, int size) {
        Bundle bundle = new Bundle();
        bundle.putString("size_img", String.valueOf(size));
        logEventWithBundle(eventName, bundle);
    }

    public static void logModeEvent(String eventName, String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        logEventWithBundle(eventName, bundle);
    }

    /**
     * The event name is looked up in FrameCatalog.RATIO_FOLDERS by the ratio key and cast to
     * String. An unknown ratio is still logged, under ratio_1_1, with its own value kept in the
     * "ratio" parameter.
     */
    public static void logRatioEvent(String ratio) {
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);

        if (FrameCatalog.RATIO_FOLDERS.containsKey(ratio)) {
            logEventWithBundle((String) FrameCatalog.RATIO_FOLDERS.get(ratio), bundle);
        } else {
            logEventWithBundle("ratio_1_1", bundle);
        }
    }

    public static void logTabEvent(String eventName, int tab) {
        Bundle bundle = new Bundle();
        bundle.putString("tab_using", String.valueOf(tab));
        logEventWithBundle(eventName, bundle);
    }

    /**
     * The parameter keys are the literal uppercase strings CAT_NAME and ITEM_NAME.
     */
    public static void logTextClicked(String CAT_NAME, String ITEM_NAME) {
        Bundle bundle = new Bundle();
        bundle.putString("CAT_NAME", CAT_NAME);
        bundle.putString("ITEM_NAME", ITEM_NAME);
        logEventWithBundle(EVENT_ON_TEXT_CLICKED, bundle);
    }

    // Ad Revenue
    public static void logAdImpression(
            @androidx.annotation.NonNull String adNetworkName,
            @androidx.annotation.NonNull String adType,
            @androidx.annotation.NonNull String adPlacement,
            double revenue
    ) {
        // Revenue goes under "value" together with a fixed currency code, so the event carries a
        // monetary amount. The platform name is a fixed string, while adNetworkName goes into
        // ad_source.
        Bundle params = new Bundle();
        params.putString("ad_platform", "Unity");
        params.putString("ad_source", adNetworkName);
        params.putString("ad_format", adType);
        params.putString("ad_unit_name", adPlacement);
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        logEventWithBundle("ad_impression", params);
    }

    // Admob Banner

    public static void logAdmobBannerClicked() {
        // Each wrapper from here down sends one fixed event name with no parameters. It goes
        // through logEvent, so it is also written to Logcat.
        logEvent("admob_banner_clicked");
    }

    public static void logAdmobBannerLoadFailed() {
        logEvent("admob_banner_load_failed");
    }

    public static void logAdmobBannerImpression() {
        logEvent("admob_banner_impr");
    }

    // DW Ad

    public static void logDwAdClicked() {
        logEvent("dw_ad_clicked");
    }

    public static void logDwAppInstalled() {
        logEvent("dw_app_installed");
    }

    // Watch Ads

    public static void logWatchAdsBegin() {
        logEvent("watch_ads_begin");
    }

    public static void logWatchAdsSuccess() {
        logEvent("watch_ads_success");
    }

    // Unity Banner

    public static void logUnityBannerClicked() {
        logEvent("unity_banner_clicked");
    }

    public static void logUnityBannerLoadFailed() {
        logEvent("unity_banner_load_failed");
    }

    public static void logUnityBannerLoaded() {
        logEvent("unity_banner_loaded");
    }

    // Unity Full

    public static void logUnityFullAdClicked() {
        logEvent("unity_full_ad_clicked");
    }

    public static void logUnityFullAdImpression() {
        logEvent("unity_full_ad_impr");
    }

    public static void logUnityFullAdLoadFailed() {
        logEvent("unity_full_ad_load_failed");
    }

    public static void logUnityFullAdLoaded(@androidx.annotation.NonNull String placementId) {
        logEvent("unity_full_ad_loaded");
    }

    public static void logUnityFullAdShowFailed() {
        logEvent("unity_full_ad_show_failed");
    }


    // Others

    public static void logDialogRatio() {
        logEvent("dialog_ratio");
    }

}
