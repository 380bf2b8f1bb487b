/*
 * Wraps Android service calls so that a null argument returns early and any Exception thrown is
 * swallowed. Callers get no signal whether a start, stop or foreground promotion succeeded.
 */
package app.video

import android.content.Context
import android.content.Intent
import android.os.Build
import kotlin.jvm.JvmStatic

object ServiceStarter {

    @JvmStatic
    fun startServiceCompat(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        try {
            // From API 26 a service started this way must call startForeground soon after it
            // starts, for example through startForegroundSafely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: RuntimeException) {
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun startServiceSafely(context: Context?, intent: Intent?) {
        // Uses plain startService on every API level. Where newer Android refuses a background
        // start, the exception is caught here.
        if (context == null || intent == null) return
        try {
            context.startService(intent)
        } catch (e: RuntimeException) {
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun stopServiceSafely(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        try {
            context.stopService(intent)
        } catch (e: RuntimeException) {
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun startForegroundSafely(service: android.app.Service?, id: Int, notification: android.app.Notification?) {
        if (service == null || notification == null) return
        try {
            service.startForeground(id, notification)
        } catch (e: Exception) {
        }
    }
}
