/*
 * Reacts to a reminder alarm broadcast. For any of three known request codes it may show a
 * notification, then cancels those three alarms and schedules the default set again, so each
 * firing arranges the next one.
 */
package com.dallavan.musicvideomaker.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallavan.musicvideomaker.activity.MainActivity;

import app.reminder.AlarmScheduler;
import app.reminder.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing request code falls back to 12390, so an intent without extras still reaches
        // the handling branch.
        int requestCode = intent.getIntExtra("com.alarm.KEY_ALARM_REQUEST_CODE", 12390);
        int hour = intent.getIntExtra("com.alarm.KEY_ALARM_HOUR", 8);
        intent.getIntExtra("com.alarm.KEY_ALARM_MINUTE", 0);

        int currentHour = AlarmScheduler.currentHour();
        AlarmScheduler.currentMinute();

        switch (requestCode) {
            case 12390:
            case 12380:
            case 12370:
                // Only the hour is compared, and only while the main screen is inactive.
                // Rescheduling below runs whether or not a notification was shown.
                if (!MainActivity.isActive && currentHour == hour) {
                    NotificationHelper.showNotification(context, 113);
                }
                // cancel alarm current
                AlarmScheduler.cancelAlarms(context, 12390, 12380, 12370);
                // set alarm next
                AlarmScheduler.scheduleDefaultAlarms(context);

                break;
        }
    }
}
