/*
 * Decides whether a chosen media file exceeds the limit configured for a use case and, if it does,
 * shows an upgrade dialog. tryShowLimitMessage looks up the LimitBuyPremium entry, getLimitCode
 * tests file size and duration against it, and showLimitDialog builds the text with
 * buildLimitMessage and opens one of two dialogs. Both of those methods read
 * isShowUnlockLimitTypeLock, so the message format always matches the dialog type.
 */
package com.dallavan.musicvideomaker.common.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.LimitBuyPremium
import com.dallavan.musicvideomaker.bean.ShowHideSettingConfig
import com.music.slideshow.videoeditor.videomaker.R
import ui.dialog.LimitMessageDialog
import ui.dialog.LimitMessageV2Dialog
import app.media.DebugLog
import app.toolbox.DevSettingsFragment
import java.io.File
import java.util.Locale

class LimitMessageHelper {
    companion object {
        /**
         * Returns true only when a dialog was shown. The action is handed to the dialog and is not
         * run here. The check runs when the app is not in the foreground, or when the hidden
         * setting is on and one of the two dev limit toggles is set. Both branches then do the
         * same lookup and test.
         */
        fun tryShowLimitMessage(
            baseGalleryMedia: BaseGalleryMedia?,
            useCase: String?,
            context: Context,
            childFragmentManager: FragmentManager,
            action: (() -> Unit)? = null
        ) : Boolean {
            if (ShowHideSettingConfig.isShowSetting("hidden_setting")
                && (DevSettingsFragment.DevTestSettings().isLimitBp(context)
                        || DevSettingsFragment.DevTestSettings().isLimitBpIgnorePlayback(context)
                        || !MyApplication.isAppInForeground())
            ) {
                val limitForUseCase = LimitBuyPremium.getLimitByName(useCase)
                // A use case with no configured limit, or no media, never blocks.
                if (limitForUseCase == null || baseGalleryMedia == null) {
                    return false
                }
                val limitCode = getLimitCode(baseGalleryMedia, limitForUseCase)
                if (limitCode != null) {
                    showLimitDialog(limitCode, limitForUseCase, context, childFragmentManager, action)
                    return true
                }
            } else if (!MyApplication.isAppInForeground()) {
                val limitForUseCase = LimitBuyPremium.getLimitByName(useCase)
                if (limitForUseCase == null || baseGalleryMedia == null) {
                    return false
                }
                val limitCode = getLimitCode(baseGalleryMedia, limitForUseCase)
                if (limitCode != null) {
                    showLimitDialog(limitCode, limitForUseCase, context, childFragmentManager, action)
                    return true
                }
            }
            return false
        }

        /**
         * Size is checked before duration, so a file over both limits reports
         * LIMIT_BY_EXCEED_SIZE. A null result means the file is within limits or no limit was
         * given.
         */
        fun getLimitCode(baseGalleryMedia: BaseGalleryMedia, limitForUseCase: LimitBuyPremium?): String? {
            if (limitForUseCase != null) {
                DebugLog.log("zzzzz duration = " + baseGalleryMedia.duration + "   limit=" +  limitForUseCase.durationMin * 60L * 1000L)
                // A value of -1 turns a check off. Sizes use decimal megabytes: sizeMB 100 gives a
                // threshold of 100,000,000 bytes, and the comparison is inclusive.
                if (limitForUseCase.sizeMB != -1) {
                    // File.length() returns 0 for a missing file, so such a file passes any
                    // positive size limit.
                    val fileSize = File(baseGalleryMedia.path).length()
                    DebugLog.log("zzzzz size = $fileSize   limit=" +  limitForUseCase.sizeMB * 1000 * 1000)
                    if (fileSize >= limitForUseCase.sizeMB * 1000 * 1000) {
                        return LIMIT_BY_EXCEED_SIZE
                    }
                }
                if (limitForUseCase.durationMin != -1) {
                    // Duration is compared in milliseconds: durationMin 5 gives 300,000, and a
                    // clip of exactly that length already counts as over the limit.
                    if (baseGalleryMedia.duration >= limitForUseCase.durationMin * 60L * 1000L) {
                        return LIMIT_BY_EXCEED_DURATION
                    }
                }
            }
            return null
        }

        fun buildLimitMessage(context: Context, limitCode: String, limitForUseCase: LimitBuyPremium): String {
            // The lock style gives plain text with the number appended after the resource string.
            // Any other limit code gives an empty message.
            return if (AppRemoteConfig.isShowUnlockLimitTypeLock()) {
                if (limitCode == LIMIT_BY_EXCEED_DURATION) {
                    context.getString(R.string.free_version_only_provide_max_file_duration) + " " + limitForUseCase.durationMin.toString() + " " + context.getString(R.string.minutes)
                } else if (limitCode == LIMIT_BY_EXCEED_SIZE) {
                    context.getString(R.string.free_version_only_provide_max_file_size) + " " + limitForUseCase.sizeMB.toString() + "MB"
                } else ""
            } else {
                var limitPart = ""
                if (limitCode == LIMIT_BY_EXCEED_DURATION) {
                    // durationMin 5 gives "<b>5 " plus the lowercased minutes string and "</b>";
                    // sizeMB 100 gives "<b>100MB</b>". The bold tags stay in the returned text.
                    limitPart =
                        String.format(Locale.US, "<b>%d %s</b>", limitForUseCase.durationMin, context.getString(R.string.minutes).lowercase())
                } else if (limitCode == LIMIT_BY_EXCEED_SIZE) {
                    limitPart = String.format(Locale.US, "<b>%dMB</b>", limitForUseCase.sizeMB)
                }
                // The bold part fills the %s in file_exceed_the_s_limit, and the upgrade prompt
                // follows after ". ". An unknown code leaves the bold part empty.
                String.format(
                    Locale.US,
                    "%s. %s.",
                    String.format(Locale.US, context.getString(R.string.file_exceed_the_s_limit), limitPart),
                    context.getString(R.string.please_upgrade_premium)
                )
            }
        }

        fun showLimitDialog(limitCode: String, limitForUseCase: LimitBuyPremium, context: Context, childFragmentManager: FragmentManager, action: (() -> Unit)? = null) {
            val message = buildLimitMessage(context, limitCode, limitForUseCase)
            if (AppRemoteConfig.isShowUnlockLimitTypeLock()) {
                // The dialog is tagged with its class simple name, and the logged event records
                // which of the two dialog styles was shown.
                LimitMessageV2Dialog.newInstance(message, action).show(childFragmentManager, LimitMessageV2Dialog::class.java.simpleName)
                AnalyticsTracker.logEvent("show_limit_message_lock")
            } else {
                LimitMessageDialog.newInstance(message, action).show(childFragmentManager, LimitMessageDialog::class.java.simpleName)
                AnalyticsTracker.logEvent("show_limit_message_oops")
            }
        }

        const val LIMIT_BY_EXCEED_DURATION = "LIMIT_BY_EXCEED_DURATION"
        const val LIMIT_BY_EXCEED_SIZE = "LIMIT_BY_EXCEED_SIZE"
    }
}
