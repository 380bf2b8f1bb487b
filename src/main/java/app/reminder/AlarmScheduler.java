/*
 * Schedules and cancels one-shot alarms that broadcast to AlarmReceiver through PendingIntents
 * told apart by request code. scheduleDailyAlarm picks the next moment a given time of day occurs,
 * and scheduleAlarm passes it to AlarmManager as an exact or inexact alarm. The create methods
 * build the PendingIntent with the hour, minute and request code as extras. Every PendingIntent
 * here goes through pendingIntentFlags, so creating and cancelling use the same flags.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallavan.musicvideomaker.alarm.AlarmReceiver;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;

import java.util.Calendar;

public class AlarmScheduler {
    public static final String extraKeyHour = "com.alarm.KEY_ALARM_HOUR";
    public static final String extraKeyMinute = "com.alarm.KEY_ALARM_MINUTE";
    public static final String extraKeyRequestCode = "com.alarm.KEY_ALARM_REQUEST_CODE";
    public static final int morningHour = 8;
    public static final int afternoonHour = 16;
    public static final int eveningHour = 20;
    public static final int midnightHour = 0;
    public static final int halfHourMinute = 30;
    /**
     * Each default alarm has its own request code, so the three PendingIntents stay separate
     * instead of replacing one another.
     */
    public static final int morningRequestCode = 12390;
    public static final int afternoonRequestCode = 12380;
    public static final int eveningRequestCode = 12370;
    public static final long dayMillis = 86400000L;
    public static final long weekMillis = 604800000L;

    /**
     * Cancelling works with an Intent that has no extras because PendingIntent matching compares
     * the receiver class and the request code, not the extras. The request code must equal the one
     * used when scheduling.
     */
    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags());
        alarmManager.cancel(pendingIntent);
    }

    public static void cancelAlarms(Context context, int... requestCodes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        for (int requestCode : requestCodes) {
            alarmManager.cancel(createPendingIntent(context, requestCode, intent));
        }
    }

    public static void scheduleDefaultAlarms(Context context) {
        scheduleDailyAlarm(context, morningHour, halfHourMinute, createAlarmPendingIntent(context, morningRequestCode, morningHour, halfHourMinute));
        scheduleDailyAlarm(context, afternoonHour, halfHourMinute, createAlarmPendingIntent(context, afternoonRequestCode, afternoonHour, halfHourMinute));
        // The evening alarm passes midnightHour, which is 0, as its minute, so it fires at 20:00,
        // while the other two fire at 8:30 and 16:30.
        scheduleDailyAlarm(context, eveningHour, midnightHour, createAlarmPendingIntent(context, eveningRequestCode, eveningHour, midnightHour));
    }

    public static Intent createAlarmIntent(Context context, int requestCode, int hour, int minute) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(extraKeyHour, hour);
        intent.putExtra(extraKeyMinute, minute);
        intent.putExtra(extraKeyRequestCode, requestCode);
        return intent;
    }

    public static PendingIntent createAlarmPendingIntent(Context context, int requestCode, int hour, int minute) {
        return createPendingIntent(context, requestCode, createAlarmIntent(context, requestCode, hour, minute));
    }

    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags());
    }

    public static int currentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.MINUTE);
    }

    public static int pendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= 23) {
            return 201326592;
        }
        return 134217728;
    }

    public static void scheduleAlarm(Context context, long triggerTimeMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger time is in wall-clock milliseconds and
        // the alarm wakes the device.
        int type = 0;
        // From API 31 an exact alarm needs permission, so without it the code falls back to set,
        // which lets the system deliver the alarm later than asked.
        if (Build.VERSION.SDK_INT >= 31) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(type, triggerTimeMillis, pendingIntent);
            } else {
                alarmManager.set(type, triggerTimeMillis, pendingIntent);
            }
        } else {
            alarmManager.setExact(type, triggerTimeMillis, pendingIntent);
        }
    }

    /**
     * Schedules a single alarm, not a repeating one, at the next occurrence of hour:minute in the
     * device's default time zone.
     */
    public static void scheduleDailyAlarm(Context context, int hour, int minute, PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHour = currentHour();
        int currentMinute = currentMinute();
        // A time already reached today moves to tomorrow. At 9:15 with hour 8 and minute 30 the
        // hour is past, so the alarm lands tomorrow at 8:30:00. At exactly 8:30 the minute check
        // also pushes it a day. At 7:50 it stays today.
        if (currentHour > hour || (currentHour == hour && currentMinute >= minute)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        scheduleAlarm(context, calendar.getTimeInMillis(), pendingIntent);
        DurationFormatter.formatDateTime(context, calendar.getTimeInMillis());
    }
}
