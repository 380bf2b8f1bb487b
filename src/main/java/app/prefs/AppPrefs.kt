/*
 * Keeps consent and rating flags in one private SharedPreferences file held by a singleton. Until
 * init runs, getters return their defaults and setters do nothing, because both prefs and editor
 * are still null.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

object AppPrefs {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    const val PREFS_NAME = "share_preferences_bprefs"
    const val KEY_UMP_OBTAINED = "key_ump_obtained"
    const val KEY_UMP_DO_NOT_TRACK = "key_ump_do_not_track"
    const val KEY_IN_APP_RATING = "key_in_app_rating"

    fun init(context: Context) {
        // Only the first call loads the file, so later calls with another context keep the first
        // instance and its shared editor.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            editor = prefs?.edit()
        }
    }

    fun isUmpDoNotTrack(): Boolean {
        return prefs?.getBoolean(KEY_UMP_DO_NOT_TRACK, false) ?: false
    }

    fun setUmpDoNotTrack(value: Boolean) = editor?.putBoolean(KEY_UMP_DO_NOT_TRACK, value)?.apply()

    fun isUmpObtained(): Boolean {
        // Unlike the other flags, this one reads as true when the key is unset or init has not
        // run.
        return prefs?.getBoolean(KEY_UMP_OBTAINED, true) ?: true
    }

    fun setUmpObtained(value: Boolean) = editor?.putBoolean(KEY_UMP_OBTAINED, value)?.apply()

    fun setInAppRating(value: Boolean = true) {
        editor?.putBoolean(KEY_IN_APP_RATING, value)?.apply()
    }

    @JvmStatic
    fun isInAppRatingShown(): Boolean {
        return prefs?.getBoolean(KEY_IN_APP_RATING, false) ?: false
    }
}
