package com.dallavan.musicvideomaker.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dallavan.musicvideomaker.bean.AdAppConfig;
import com.dallavan.musicvideomaker.bean.FrameJsonConfig;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.music.slideshow.videoeditor.videomaker.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigUtils {

    public static final String TAG = "RemoteConfig";

    public static final String KEY_FORCE_SHOW_AD = "force_show_ad";
    public static final String KEY_FADS_TIME_ON_EXPORT = "fads_time_on_export";
    public static final String KEY_FADS_TIME_DEF = "fads_time_def";
    public static final String KEY_RATE_SHOW_AD_APP_DOUBLE_W = "rate_show_ad_app_double_w";
    public static final String KEY_AD_APP_CONFIG = "ad_app_config";
    public static final String KEY_FRAME_JSON_CONFIG = "frame_json_config_v2";
    public static final String KEY_SALE_INFO = "sale_info";
    public static final String KEY_SHOW_UNITY_AD_FROM_IAP = "show_unity_ad_from_iap";



    /**
     * Initializes remote config with its settings and XML defaults, then fetches the remote values.
     */
    public static void initRemoteConfig(Activity activity) {
        FirebaseApp.initializeApp(activity);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        long minimumFetchInterval = 60L;
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(minimumFetchInterval).build());

        // Load default values from XML
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Fetch remote values asynchronously
        Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
        // Because the listener is bound to the activity, it is removed when the activity stops and
        // may never run.
        fetchTask.addOnCompleteListener(activity, task -> {
            onActivateFinished(task);
        });
    }


    public static void onActivateFinished(Task<?> task) {
        task.isSuccessful();
    }

    /**
     * Reads a boolean remote config value.
     *
     * @param key config key name
     * @param defaultValue returned if reading the value fails
     * @return the remote value, or defaultValue if reading it fails
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        // Any exception yields defaultValue. The getters below have no such guard and let
        // exceptions through.
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            return remoteConfig.getBoolean(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns whether ads should be force-shown.
     */
    public static boolean isForceShowAd() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return remoteConfig.getBoolean(KEY_FORCE_SHOW_AD);
    }


    /**
     * Returns the ad timing value used on export.
     */
    public static int getFadsTimeOnExport() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The long value is cast to int, so values outside int range wrap.
        return (int) remoteConfig.getLong(KEY_FADS_TIME_ON_EXPORT);
    }

    /**
     * Returns default ad timing in seconds.
     */
    public static int getFadsTimeDef() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return (int) remoteConfig.getLong(KEY_FADS_TIME_DEF);
    }

    /**
     * Returns the rate_show_ad_app_double_w value.
     */
    public static int getRateShowAdAppDoubleW() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return (int) remoteConfig.getLong(KEY_RATE_SHOW_AD_APP_DOUBLE_W);
    }


    /**
     * Parses a JSON integer array from remote config, using defaultValue when the remote value is empty.
     * Returns an empty list if parsing fails.
     */
    public static List<Integer> getIntList(String key, String defaultValue) {
        // An empty remote value falls back to defaultValue. Malformed JSON from either source
        // gives an empty list, not the default.
        try {
            String value = FirebaseRemoteConfig.getInstance().getValue(key).asString();
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(value, new TypeToken<List<Integer>>() {}.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns list of VIP effect indexes (parsed from a JSON string in remote config).
     * The JSON in remote config should be e.g. "[1,2,3]".
     */
    public static List<Integer> getVipEffectIndexes() {
        // For example, remote "[1,2,3]" gives [1,2,3], and an empty remote value gives
        // [2,3,15,19].
        return getIntList("vip_effect_idx", "[2,3,15,19]");
    }

    /**
     * Returns list of VIP transition indexes.
     */
    public static List<Integer> getVipTransitionIndexes() {
        return getIntList("vip_transition_idx", "[2,3,7,12,13,27,29,39,41]");
    }

    /**
     * Returns default ad time in milliseconds (wrapped from seconds * 1000).
     */
    public static long getFadsTimeDefMillis() {
        // The multiplication is done as a long: 30 gives 30000 with no int overflow.
        return getFadsTimeDef() * 1000L;
    }

    /**
     * Returns the ad app config parsed from JSON.
     */
    public static AdAppConfig getAdAppConfig() {
        // There is no fallback here. Gson returns null for an empty string, so callers must handle
        // null.
        String json = FirebaseRemoteConfig.getInstance().getValue(KEY_AD_APP_CONFIG).asString();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, AdAppConfig.class);
    }

    /**
     * Returns list of frames config parsed from JSON.
     */
    public static List<FrameJsonConfig> getFrameJsonConfigs() {
        String json = FirebaseRemoteConfig.getInstance().getValue(KEY_FRAME_JSON_CONFIG).asString();
        // An empty value yields one visible, non-VIP "default" frame, so the list is never empty
        // here. Malformed JSON throws to the caller.
        if (TextUtils.isEmpty(json)) {
            json = "[{\"rank\" : 1, \"vip\": false, \"visible\": true, " +
                    "\"name\" : \"default\", \"size\" : 25, \"url_prefix\" : \"none\" }]";
        }
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, new TypeToken<List<FrameJsonConfig>>() {}.getType());
    }

    /**
     * Returns JSON string describing current sale info. If not present, fallback to {"has_sale": false}.
     */
    public static String getSaleInfo() {
        String json = FirebaseRemoteConfig.getInstance().getString(KEY_SALE_INFO);
        return (TextUtils.isEmpty(json)) ? "{\"has_sale\": false}" : json;
    }


    /**
     * Returns the show_unity_ad_from_iap flag, or false if it cannot be read.
     */
    public static boolean isShowUnityAdFromIap() {
        return getBooleanOrDefault(KEY_SHOW_UNITY_AD_FROM_IAP, false);
    }

}
