/*
 * Describes a named premium limit with optional duration and size, each -1 when unset, and looks
 * one up by name in a list taken from remote config.
 */
package com.dallavan.musicvideomaker.bean

import com.dallavan.musicvideomaker.common.util.AppRemoteConfig

data class LimitBuyPremium(
    val name: String,
    val durationMin: Int = -1,
    val sizeMB: Int = -1
) {
    companion object {
        /**
         * Fetched from AppRemoteConfig on the first lookup, then reused.
         */
        private val limitList by lazy {
            AppRemoteConfig.getLimitBuyPremiumList()
        }

        /**
         * Returns the first entry with an equal name, or null for a null or unknown name.
         */
        fun getLimitByName(name: String?): LimitBuyPremium? {
            var re: LimitBuyPremium? = null
            name?.let {
                for (item in limitList) {
                    if (item.name == name) {
                        re = item
                        break
                    }
                }
            }
            return re
        }
    }
}
