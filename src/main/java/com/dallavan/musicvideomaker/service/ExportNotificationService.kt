/*
 * Puts the export service in the foreground with an ongoing, low-importance notification that
 * shows an indeterminate progress bar and a keep-the-app-open message. On Android O and later it
 * first creates a channel whose id and name are both serviceTag, and it points the notification at
 * that channel.
 */
package com.dallavan.musicvideomaker.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.soltara.gl.srv.BaseExportService
import com.music.slideshow.videoeditor.videomaker.R

abstract class ExportNotificationService : BaseExportService() {
    var notificationManager: NotificationManager? = null

    override fun onPrepareExport() {
        val sDKVersion = Build.VERSION.SDK_INT
        val builder = if (sDKVersion >= Build.VERSION_CODES.O) NotificationCompat.Builder(
            applicationContext,
            serviceTag
        ) else NotificationCompat.Builder(applicationContext)

        builder
            .setSmallIcon(R.drawable.ic_app_df)
            .setOngoing(true)
            .setContentText(getString(R.string.dont_close_app))
            .setProgress(100, 0, true)
            .setWhen(System.currentTimeMillis())
        // On Android 12 and later the notification is shown at once instead of after the system's
        // usual foreground-service delay.
        if (sDKVersion >= Build.VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        }
        if (sDKVersion >= Build.VERSION_CODES.O) {
            builder.setChannelId(serviceTag)
        }
        try {
            if (sDKVersion >= Build.VERSION_CODES.O) {
                notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = NotificationChannel(
                    serviceTag, serviceTag,
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If creating the channel throws, startForeground is skipped and the service is not
            // moved to the foreground.
            return
        }

        val notification = builder.build()
        startForeground(notificationId, notification)
    }

}
