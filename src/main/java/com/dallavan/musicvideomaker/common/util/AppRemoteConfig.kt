/*
 * Reads feature flags and JSON settings from Firebase Remote Config and turns them into typed
 * values for the rest of the app. Every accessor calls FirebaseRemoteConfig.getInstance() at call
 * time, so it reflects whatever the client currently holds; within this object only effects is
 * cached. JSON-valued keys are parsed with Gson, substituting a built-in default string when the
 * remote text is empty, and each Gson-parsing accessor catches exceptions and returns null or an
 * empty list instead of throwing. Boolean and integer accessors fall back to their default
 * argument only when the Firebase call throws.
 */
package com.dallavan.musicvideomaker.common.util

import android.text.TextUtils
import app.background2.BackgroundComposer
import com.dallavan.musicvideomaker.bean.LimitBuyPremium
import com.dallavan.musicvideomaker.bean.ShowHideSettingConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.media.GradientPresets

object AppRemoteConfig {
    const val SHOW_HIDE_SETTING_CONFIG_KEY = "show_hide_setting_config"
    /**
     * Fallback JSON for the show/hide config, used when the remote string is empty; it lists a
     * single entry, hidden_setting, with isShow false.
     */
    const val DEFAULT_SHOW_HIDE_SETTING_CONFIG =
        "{\"version_name\":\"3.1\",\"data\":[{\"name\":\"hidden_setting\",\"isShow\":false}]}"

    /**
     * Reads the raw string, swaps in the default when it is empty, and parses it into
     * ShowHideSettingConfig; any exception, including malformed JSON, is printed and turned into
     * null.
     */
    fun getShowHideSettingConfig(): ShowHideSettingConfig? {
        return try {
            // getRemoteString returns its default only when Firebase throws; a key with no value
            // comes back as an empty string, which is why the isEmpty check below is still needed.
            val live =
                getRemoteString(SHOW_HIDE_SETTING_CONFIG_KEY, DEFAULT_SHOW_HIDE_SETTING_CONFIG)
            GsonBuilder().create().fromJson(
                if (TextUtils.isEmpty(live)) DEFAULT_SHOW_HIDE_SETTING_CONFIG else live,
                ShowHideSettingConfig::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    const val BACKGROUND_JSON_CONFIG_KEY = "background_json_config"
    /**
     * Default gradient table: an array of four-element string arrays, each holding one to three
     * hex colours with unused slots null, followed by the string "7".
     */
    const val DEFAULT_BACKGROUND_COLORS = "[\n" +
            "  [\n" +
            "    \"#ffffff\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#FFC107\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#4CAF50\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#03A9F4\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#673AB7\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#F44336\",\n" +
            "    null,\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#B2FEFA\",\n" +
            "    \"#0ED2F7\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#ee9ca7\",\n" +
            "    \"#ffdde1\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#12c2e9\",\n" +
            "    \"#c471ed\",\n" +
            "    \"#f64f59\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#FC466B\",\n" +
            "    \"#3F5EFB\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#EB3349\",\n" +
            "    \"#F45C43\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#40E0D0\",\n" +
            "    \"#FF8C00\",\n" +
            "    \"#FF0080\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#355C7D\",\n" +
            "    \"#6C5B7B\",\n" +
            "    \"#C06C84\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#74ebd5\",\n" +
            "    \"#ACB6E5\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#ff9966\",\n" +
            "    \"#ff5e62\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#7F00FF\",\n" +
            "    \"#E100FF\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#43C6AC\",\n" +
            "    \"#191654\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#ef32d9\",\n" +
            "    \"#89fffd\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#BE93C5\",\n" +
            "    \"#7BC6CC\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#808080\",\n" +
            "    \"#3fada8\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#2C3E50\",\n" +
            "    \"#FD746C\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#2C3E50\",\n" +
            "    \"#4CA1AF\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#ff4b1f\",\n" +
            "    \"#1fddff\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#833ab4\",\n" +
            "    \"#fd1d1d\",\n" +
            "    \"#fcb045\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#FEAC5E\",\n" +
            "    \"#C779D0\",\n" +
            "    \"#fcb045\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#FDFC47\",\n" +
            "    \"#24FE41\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#00c6ff\",\n" +
            "    \"#00c6ff\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#FBD3E9\",\n" +
            "    \"#BB377D\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#B993D6\",\n" +
            "    \"#8CA6DB\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#D3959B\",\n" +
            "    \"#BFE6BA\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#f857a6\",\n" +
            "    \"#ff5858\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#4776E6\",\n" +
            "    \"#8E54E9\",\n" +
            "    null,\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#59d388\",\n" +
            "    \"#c8df77\",\n" +
            "    \"#fe56cd\",\n" +
            "    \"7\"\n" +
            "  ],\n" +
            "  [\n" +
            "    \"#6f5af3\",\n" +
            "    \"#e9c4f8\",\n" +
            "    \"#72e3cf\",\n" +
            "    \"7\"\n" +
            "  ]\n" +
            "]"

    /**
     * Returns Firebase's value for key, or default only when the call throws, for example when
     * Firebase has not been initialised.
     */
    fun getRemoteString(key: String, default: String) = try {
        FirebaseRemoteConfig.getInstance().getString(key)
    } catch (e: Exception) {
        default
    }

    @JvmStatic
    fun getEffectList(): List<BackgroundComposer> {
        return BackgroundComposer.parseGradients(GradientPresets.getPresetGradients())
    }

    /**
     * Subclassed so Gson can read the full generic type Array<Array<String>> at runtime despite
     * type erasure.
     */
    class StringArrayTypeToken : TypeToken<Array<Array<String>>>()

    const val CHECK_BITRATE_WHEN_COMPRESS_KEY = "check_bitrate_when_compress"
    const val IS_SWAP_CHANGE_MUSIC_N_COMPRESS_KEY = "is_swap_change_music_n_compress"
    const val SHOW_AD_WHEN_SELECT_IMAGE_DONE_KEY = "show_ad_when_select_image_done"
    const val USE_COLLAPSIBLE_BANNER_KEY = "use_collapsible_banner"

    /**
     * Getters like this one query Firebase on every access, so callers see newly activated values
     * without a restart.
     */
    @JvmStatic
    val isSwapChangeMusicAndCompress: Boolean
        get() = getBooleanConfig(IS_SWAP_CHANGE_MUSIC_N_COMPRESS_KEY, false)

    @JvmStatic
    val isShowAdWhenSelectImageDone: Boolean
        get() = getBooleanConfig(SHOW_AD_WHEN_SELECT_IMAGE_DONE_KEY, false)

    val isCheckBitrateWhenCompress: Boolean
        get() = getBooleanConfig(CHECK_BITRATE_WHEN_COMPRESS_KEY, true)

    /**
     * Firebase's own answer, including its built-in false for a key it has no value for, is
     * returned as is; the default argument only covers a thrown exception.
     */
    fun getBooleanConfig(key: String, default: Boolean) = try {
        FirebaseRemoteConfig.getInstance().getBoolean(key)
    } catch (e: Exception) {
        default
    }

    /**
     * getLong is narrowed with toInt(), which keeps the low 32 bits: a remote 4294967297 becomes
     * 1.
     */
    fun getIntConfig(key: String, default: Int) = try {
        FirebaseRemoteConfig.getInstance().getLong(key).toInt()
    } catch (e: Exception) {
        default
    }

    /**
     * Computed on first access and reused for the life of the process.
     */
    val effects by lazy {
        getEffectList()
    }

    /**
     * Same type-token pattern, for a list of LimitBuyPremium.
     */
    class LimitBuyPremiumListTypeToken : TypeToken<ArrayList<LimitBuyPremium>>()

    const val LIMIT_TO_BUY_PREMIUM_KEY = "limit_to_buy_premium"
    /**
     * Fallback list of six entries, each with a feature name, durationMin and sizeMB.
     */
    const val DEFAULT_LIMIT_TO_BUY_PREMIUM =
        "[{\"name\":\"compress_video\",\"durationMin\":5,\"sizeMB\":100},{\"name\":\"merge_video\",\"durationMin\":10,\"sizeMB\":-1},{\"name\":\"change_music\",\"durationMin\":3,\"sizeMB\":-1},{\"name\":\"cut_video\",\"durationMin\":5,\"sizeMB\":50},{\"name\":\"speed_video\",\"durationMin\":2,\"sizeMB\":50},{\"name\":\"extract_mp3\",\"durationMin\":3,\"sizeMB\":50}]"

    /**
     * Unlike getShowHideSettingConfig, this reads getValue().asString() directly, so a failure of
     * the Firebase call itself also lands in the catch. Empty text uses the default, but malformed
     * remote JSON yields an empty list rather than the default.
     */
    fun getLimitBuyPremiumList(): ArrayList<LimitBuyPremium> {
        try {
            val live = FirebaseRemoteConfig.getInstance().getValue(LIMIT_TO_BUY_PREMIUM_KEY).asString()

            return GsonBuilder().create().fromJson(
                if (TextUtils.isEmpty(live)) DEFAULT_LIMIT_TO_BUY_PREMIUM else live,
                LimitBuyPremiumListTypeToken().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    class IntegerListTypeToken : TypeToken<List<Int>>()

    /**
     * default is JSON text, parsed the same way as a remote value: "[2,6]" gives [2, 6]. Empty
     * remote text selects default, while any exception returns an empty list, not the parsed
     * default.
     */
    fun getIntListConfig(key: String, default: String): List<Int> {
        try {
            val live = FirebaseRemoteConfig.getInstance().getValue(key).asString()

            return GsonBuilder().create().fromJson(
                if (TextUtils.isEmpty(live)) default else live,
                IntegerListTypeToken().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * Ten default indices; a non-empty remote value replaces the whole list rather than merging
     * with it.
     */
    fun getVipEditVideoEffectIdx(): List<Int> {
        return getIntListConfig(
            "vip_edit_video_effect_idx",
            "[2,6,7,13,14,17,21,22,23,24]"
        )
    }

    const val COMPRESS_USE_FFMPEG_KEY = "compress_use_ffmpeg"

    fun isCompressUseFfmpeg() = getBooleanConfig(COMPRESS_USE_FFMPEG_KEY, true)

    const val OPEN_ADS_BY_UNITY_KEY = "open_ads_by_unity"

    fun isOpenAdsByUnity() = getBooleanConfig(OPEN_ADS_BY_UNITY_KEY, false)

    const val SHOW_UNLOCK_LIMIT_TYPE_LOCK_KEY = "show_unlock_limit_type_lock"

    fun isShowUnlockLimitTypeLock() = getBooleanConfig(SHOW_UNLOCK_LIMIT_TYPE_LOCK_KEY, true)

    /**
     * Same live per-call read as the flag functions above, defaulting to true only when Firebase
     * throws.
     */
    fun isUseCollapsibleBanner(): Boolean {
        return getBooleanConfig(USE_COLLAPSIBLE_BANNER_KEY, true)
    }
}
