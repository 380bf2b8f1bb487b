/*
 * Turns millisecond durations into clock strings at four fraction precisions (none, tenths,
 * hundredths, milliseconds), formats a timestamp as a full date and time, and filters rapid
 * repeated clicks through the shared lastClickTime field. Each clock formatter switches layout at
 * 3,600,000 ms: below it only minutes and seconds are shown, and at or above it an hours field is
 * added in front. Minutes and seconds are remainders within the hour and the minute. All
 * formatters except formatTimeMillis clamp the hour, minute and second fields at zero. formatTime
 * gives the same result as formatShortTime.
 */
package com.dallavan.musicvideomaker.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DurationFormatter {
    /**
     * Read once from the default locale when the object is first used, then pasted into the
     * patterns of formatTimeDecimal and formatTimeCentis, so a later locale change is not seen.
     */
    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * Holds the elapsedRealtime of the last accepted isRapidClick call; because it starts at 0, a
     * call within 300 ms of boot counts as rapid.
     */
    private var lastClickTime: Long = 0

    @JvmStatic
    fun formatShortTime(timeMs: Long): String {
        // Example: 65,000 ms gives 01:05, while 3,725,000 ms takes the hour branch with hours 1,
        // minutes 62 - 60 = 2 and seconds 3,725 - 3,720 = 5, giving 01:02:05.
        return if (timeMs < 3600000L) {
            // Below an hour toHours is 0, so the minutes are just the total minutes; Math.max
            // turns negative input such as -5,000 ms into 00:00.
            String.format(
                Locale.US, "%02d:%02d",
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs)))
            )
        } else {
            // Hours are not capped, so 100 hours or more widens the first field past two digits.
            String.format(
                Locale.US, "%02d:%02d:%02d",
                Math.max(0, TimeUnit.MILLISECONDS.toHours(timeMs)),
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs)))
            )
        }
    }

    @JvmStatic
    fun formatTimeTenths(timeMs: Long): String {
        return if (timeMs < 3600000L) {
            // The fraction is the tenths digit of the millisecond remainder, so 65,432 ms gives
            // 01:05.4; unlike the other fields, it is not clamped.
            String.format(
                Locale.US, "%02d:%02d.%d",
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                timeMs % 1000 / 100
            )
        } else {
            String.format(
                Locale.US, "%02d:%02d:%02d.%d",
                Math.max(0, TimeUnit.MILLISECONDS.toHours(timeMs)),
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                timeMs % 1000 / 100
            )
        }
    }

    @JvmStatic
    fun formatTimeDecimal(timeMs: Long): String {
        return if (timeMs < 3600000L) {
            // Same as formatTimeTenths but with the locale's separator, so where that is a comma,
            // 65,432 ms gives 01:05,4.
            String.format(
                Locale.US, "%02d:%02d$decimalSeparator%d",
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                timeMs % 1000 / 100
            )
        } else {
            String.format(
                Locale.US, "%02d:%02d:%02d$decimalSeparator%d",
                Math.max(0, TimeUnit.MILLISECONDS.toHours(timeMs)),
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                timeMs % 1000 / 100
            )
        }
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(context: Context?, timeMs: Long): String {
        // Day and month names come from the default locale and the time from the default time
        // zone; HH gives a 24-hour clock.
        return SimpleDateFormat("EEEE, MMMM dd, yyyy  HH:mm:ss").format(Date(timeMs))
    }

    @JvmStatic
    fun formatTimeMillis(timeMs: Long): String {
        // The fraction is the millisecond remainder padded to three digits, so 65,042 ms gives
        // 01:05.042. Fields are not clamped, so negative input prints negative numbers.
        return if (timeMs < 3600000L) {
            String.format(
                Locale.US, "%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs)),
                TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs)),
                timeMs - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timeMs))
            )
        } else {
            String.format(
                Locale.US, "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(timeMs),
                TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs)),
                TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs)),
                timeMs - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timeMs))
            )
        }
    }

    // True when called again within 300 ms of the last accepted call.
    @JvmStatic
    fun isRapidClick(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val isRapidClick = currentTime - lastClickTime < 300
        // Only an accepted call moves lastClickTime. After a call accepted at 1,000 ms, a call at
        // 1,200 is rapid and leaves the stamp at 1,000, and a call at 1,350 is accepted.
        if (!isRapidClick) {
            lastClickTime = SystemClock.elapsedRealtime()
        }
        return isRapidClick
    }

    fun formatTimeCentis(timeMs: Long): String {
        return if (timeMs < 3600000L) {
            String.format(
                Locale.US, "%02d:%02d$decimalSeparator%02d",
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                (timeMs % 1000) / 10
            )
        } else {
            String.format(
                Locale.US, "%02d:%02d:%02d$decimalSeparator%02d",
                Math.max(0, TimeUnit.MILLISECONDS.toHours(timeMs)),
                Math.max(0, TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))),
                Math.max(0, TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))),
                (timeMs % 1000) / 10
            )
        }
    }

    @JvmStatic
    fun formatTime(timeMs: Long): String {
        return formatShortTime(timeMs)
    }
}
