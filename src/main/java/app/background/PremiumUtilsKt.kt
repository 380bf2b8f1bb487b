package app.background

import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig

/**
 * Read once, on first access. Later remote config changes are not picked up for the rest of the
 * process.
 */
val PREMIUM_IDS: Lazy<List<Int>> = lazy { AppRemoteConfig.getVipEditVideoEffectIdx() }

/**
 * Checks whether an item is locked
 * @param id item id
 * @return `true` if [id] is in [list] and [MyApplication.isAppInForeground] is `false`, `false` otherwise
 */
fun isLockedWith(id: Int, list: List<Int>): Boolean = list.contains(id) and !MyApplication.isAppInForeground()

/**
 * Returns premium item ids
 * @see PREMIUM_IDS
 */
fun getPremiumIds(): List<Int> = PREMIUM_IDS.value

fun isProUser(): Boolean = MyApplication.isAppInForeground()

fun isLockedId(id: Int): Boolean = isLockedWith(id, getPremiumIds())
