/*
 * Formats milliseconds as MM:SS or HH:MM:SS, and formatTime picks the longer form once the value
 * reaches a full hour; every field is clamped at zero.
 */
package com.dallavan.musicvideomaker.common.util

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatUtil {
    fun formatDuration(millis: Long, includeHours: Boolean): String {
        return if (includeHours) {
            formatHoursMinutesSeconds(millis)
        } else {
            formatMinutesSeconds(millis)
        }
    }

    fun formatHoursMinutesSeconds(millis: Long): String {
        // Hours are not capped, so 100 hours shows three digits.
        return String.format(
            Locale.US,
            "%02d:%02d:%02d",
            Math.max(0, TimeUnit.MILLISECONDS.toHours(millis)),
            Math.max(0, TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))),
            Math.max(0, TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
        )
    }

    /**
     * Minutes drop whole hours, so 3,725,000 ms without hours gives 02:05 and the hour is hidden.
     */
    fun formatMinutesSeconds(millis: Long): String {
        return String.format(
            Locale.US,
            "%02d:%02d",
            Math.max(0, TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))),
            Math.max(0, TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
        )
    }

    @JvmStatic
    fun formatTime(millis: Long): String {
        val showHours = isAtLeastOneHour(millis)
        return formatDuration(millis, showHours)
    }

    fun isAtLeastOneHour(millis: Long): Boolean {
        // Integer division: 3,599,999 ms gives 0 and false, 3,600,000 gives 1 and true, and any
        // negative value gives false.
        return millis / (60 * 60 * 1000) >= 1
    }
}
