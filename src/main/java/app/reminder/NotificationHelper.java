/*
 * Posts one reminder notification that opens SplashActivity. Its title, text and picture are
 * chosen at random from four sets, or from a fifth set for the weekly request code on a Sunday.
 * Every call uses the same notification id, so a new reminder replaces the one shown and
 * cancelNotification removes it. The notification is always built, but it is posted only when
 * neither MainActivity.isActive nor VideoCreatorService.running is true.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.activity.SplashActivity;
import com.dallavan.musicvideomaker.service.VideoCreatorService;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Calendar;
import java.util.Random;

public class NotificationHelper {
    /**
     * Not final, so it is read on every call, and the same value names both the channel created
     * and the one the builder targets.
     */
    public static String channelId = "ID_CHANNEL";
    public static final int requestCodeWeekly = 112;
    public static final int requestCodeSecond = 113;
    public static final int notificationId = 1235;

    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void showNotification(Context context, int requestCode) {
        String contentText;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent appIntent = new Intent(context, SplashActivity.class);
        // Request code 0 and a fixed target mean every call gets a PendingIntent matching the same
        // launch of SplashActivity, with flags chosen by whether the API level is at least 23.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
                Build.VERSION.SDK_INT >= 23 ? 335544320 : 268435456);

        // Channels exist from API 26. Creating a channel whose id already exists leaves the
        // existing one in place, so its importance stays whatever it was first given.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notification Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_app_df);

        // Pick one of four messages at random; the weekly reminder replaces it on Sundays
        String legacyGreeting = context.getString(R.string.hey_friend) + " \ud83d\ude0d " + context.getString(R.string.new_beauti) + " \ud83d\ude18";
        // These starting values match case 0; since nextInt(4) returns 0 to 3 and every outcome
        // has a case, the switch always replaces them.
        contentText = legacyGreeting;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_1);
        String textSmall = context.getString(R.string.start_creating);

        Random random = new Random();
        switch (random.nextInt(4)) {
            case 0:
                contentText = context.getString(R.string.hey_friend) + " \ud83d\ude0d " + context.getString(R.string.new_beauti) + " \ud83d\ude18";
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_1);
                textSmall = context.getString(R.string.start_creating);
                break;
            case 1:
                // TextJoiner appends the missing_you text and the closing escape to the builder
                // that already holds the RING-RING prefix, and returns the whole string.
                contentText = TextJoiner.appendResourceString(context, R.string.missing_you,
                        new StringBuilder("RING-RING \ud83d\ude0d "), " \ud83d\ude18");
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_5);
                textSmall = context.getString(R.string.come_back);
                break;

            case 2:
                contentText = context.getString(R.string.perfect) + " \ud83d\ude0d " +
                        context.getString(R.string.create_amazing) + " \ud83d\ude18";
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_4);
                textSmall = context.getString(R.string.preserve);
                break;

            case 3:
                contentText = context.getString(R.string.wonderful) + " \u2728! " +
                        context.getString(R.string.template_ready) + " \ud83d\udc51";
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_3);
                StringBuilder enjoyText = new StringBuilder("\ud83e\udd29 ");
                enjoyText.append(context.getString(R.string.enjoy_photo));
                textSmall = enjoyText.toString();
                break;
        }

        // Only the weekly request code checks the day, and only Sunday changes the content; on
        // other days a weekly call shows the random set like any other call.
        if (requestCode == requestCodeWeekly) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The day of the week is read in the device's default time zone.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                contentText = context.getString(R.string.it_amazing) + " \ud83d\udc8c! " +
                        context.getString(R.string.grid_photo_effect) + "\ud83c\udf89";
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.artboard_2);
                StringBuilder aSunday = new StringBuilder("\ud83c\udf81");
                aSunday.append(context.getString(R.string.an_interesting)).append(" \u2600\ufe0f");
                textSmall = aSunday.toString();
            }
        }

        // Priority drives heads-up display below API 26; from API 26 the channel's high importance
        // plays that role.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // bigLargeIcon(null) keeps the large icon out of the expanded view, where the same bitmap
        // already fills the big picture, and the summary text repeats the small text there.
        Notification notification = builder.setContentTitle(contentText)
                .setContentText(textSmall).setContentIntent(pendingIntent)
                .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null).setSummaryText(textSmall))
                .build();
        // Skip the notification while the app is open or a video is being created
        if (MainActivity.isActive || VideoCreatorService.running) {
            return;
        }
        notificationManager.notify(notificationId, notification);
    }
}
