/*
 * Turns millisecond or second counts into clock-style strings with US digits, switching from MM:SS
 * to HH:MM:SS at one hour. Each field comes from TimeUnit conversions minus the whole larger
 * units. Hours are never wrapped at 24.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormat {

	/**
	 * For example, 3,725,000 ms gives "01:02:05". Math.max turns a negative field into 0, so -5000
	 * ms gives "00:00".
	 */
	public static String formatDuration(long duration) {
		if (duration < 3600 * 1000) {
			return String.format(Locale.US, "%02d:%02d",
					Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
					Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
		}
		return String.format(Locale.US, "%02d:%02d:%02d",
				Math.max(0, TimeUnit.MILLISECONDS.toHours(duration)),
				Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
				Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
	}

	/**
	 * The trailing digit is tenths of a second, (duration % 1000) / 100, so 1,234 ms gives
	 * "00:01.2".
	 */
	public static String formatDurationTenths(long duration) {
		if (duration < 3600 * 1000) {
			return String.format(Locale.US, "%02d:%02d.%d",
					Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
					Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))),
					(duration % 1000) / 100);
		}
		return String.format(Locale.US, "%02d:%02d:%02d.%d",
				Math.max(0, TimeUnit.MILLISECONDS.toHours(duration)),
				Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
				Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))),
				(duration % 1000) / 100);
	}

	/**
	 * When showHours is true, the hour field is printed even under one hour, so 1,234 ms gives
	 * "00:00:01.2".
	 */
	public static String formatTimerTenths(long duration, boolean showHours) {
		if (duration < 3600 * 1000 && !showHours) {
			return String.format(Locale.US, "%02d:%02d.%d",
					Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
					Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))),
					(duration % 1000) / 100);
		}
		return String.format(Locale.US, "%02d:%02d:%02d.%d",
				Math.max(0, TimeUnit.MILLISECONDS.toHours(duration)),
				Math.max(0, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))),
				Math.max(0, TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))),
				(duration % 1000) / 100);
	}

	/**
	 * Takes seconds, not milliseconds, and minutes are not wrapped into hours, so 3725 gives
	 * "62:05".
	 */
	public static String formatMinutesSeconds(long seconds) {
		return String.format(Locale.US, "%02d:%02d",
				TimeUnit.SECONDS.toMinutes(seconds),
				TimeUnit.SECONDS.toSeconds(seconds) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds)));
	}

	/**
	 * The pattern has full weekday and month names in the default locale and time zone, 24-hour
	 * time, and two spaces before the time.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Context context, long datetime) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy  HH:mm:ss");
		return sdf.format(new Date(datetime));
	}

	public static String formatDurationMillis(long duration) {
		// The duration will be displayed using the following format: "MM:SS.millis", or
		// "HH:MM:SS.millis" if the duration is at least one hour.
		String valueString;
		if (duration < 3600 * 1000) {
			// The remainder after whole seconds is printed with %d, unpadded, so 61,250 ms gives
			// "01:01.250".
			valueString = String.format(Locale.US, "%02d:%02d.%d",
					TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
					TimeUnit.MILLISECONDS.toSeconds(duration) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)),
					duration - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(duration)));
		} else {
			valueString = String.format(Locale.US, "%02d:%02d:%02d.%d",
					TimeUnit.MILLISECONDS.toHours(duration),
					TimeUnit.MILLISECONDS.toMinutes(duration) -
							TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
					TimeUnit.MILLISECONDS.toSeconds(duration) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)),
					duration - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(duration)));
		}

		return valueString;
	}

	/**
	 * Same output as formatDuration.
	 */
	public static String formatElapsed(long duration) {
		return formatDuration(duration);
	}

}
