/*
 * Holds a version name and a list of per-setting visibility entries from remote config, and
 * answers whether a named setting should be shown.
 */
package com.dallavan.musicvideomaker.bean

import com.dallavan.musicvideomaker.common.util.AppRemoteConfig
import app.media.DebugLog

data class ShowHideSettingConfig(
    val versionName: String,
    val data: ArrayList<ChildSHSettingConfig>
) {
    companion object {
        const val HIDDEN_SETTING = "hidden_setting"

        /**
         * Loaded on first access and kept for the process, including a null result from a failed
         * parse, so later remote changes are not seen.
         */
        val getConfig: ShowHideSettingConfig? by lazy { AppRemoteConfig.getShowHideSettingConfig() }

        fun isShowSetting(name: String): Boolean {
            DebugLog.log("zzzz isShowSetting name=$name  getconfig = $getConfig")
            // A null config and a name with no matching entry both give false.
            if (getConfig == null) return false
            // A setting is only honoured when the config targets version "3.9.6"
            return getConfig?.data?.firstOrNull { it.name == name }?.let {
                getConfig?.versionName == "3.9.6" && it.isShow
            } ?: false
        }
    }
}
