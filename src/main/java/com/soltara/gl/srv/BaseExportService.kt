/*
 * Base Android service that runs a video export started by an intent action and leaves the actual
 * work to subclasses through startExport and stopExport. An export action first checks free
 * storage, then calls the onPrepareExport hook and then startExport; without enough space it
 * broadcasts a low-space notice locally instead. Bound clients get the service instance through
 * ServiceBinder and can set listener to receive progress and completion.
 */
package com.soltara.gl.srv

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.error.ErrorInfo
import media.SpaceChecker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseExportService : Service() {

  abstract fun startExport(intent: Intent)

  abstract fun stopExport()

  open var listener: ExportListener? = null
  val serviceTag = "ExportServiceClz"
  val mainHandler = Handler(Looper.getMainLooper())
  val notificationId = 0x5005
  /**
   * Without enough space, the foreground notification is removed and no export begins.
   */
  fun handleExportVideo(intent: Intent) {
    if (hasEnoughSpace()) {
      prepareExport()
      startExport(intent)
    } else {
      stopForeground(true)
      notifyNotEnoughSpace()
    }
  }

  fun notifyNotEnoughSpace() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("storage.space.not.enough"))
  }

  fun hasEnoughSpace() = SpaceChecker.hasEnough()


  fun prepareExport() {
    onPrepareExport()
  }

  open fun onPrepareExport() {
  }

  override fun onDestroy() {
    stopForeground(true)
    super.onDestroy()
  }

  /**
   * A null intent or an unknown action matches no branch; START_NOT_STICKY keeps the system from
   * restarting the service after it is killed.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    when (intent?.action) {
      exportVideoAction -> {
        handleExportVideo(intent!!)
      }
      executeAction -> {
        // No work for this action here.
      }
      stopExportAction -> {
        stopForeground(true)
        stopExport()
      }
    }
    return Service.START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? {
    return ServiceBinder()
  }

  inner class ServiceBinder : Binder() {
    fun getService() = this@BaseExportService
  }

  interface ExportListener {
    fun onRecordFinish(isSuccess: Boolean, isCancelled: Boolean = true, errorInfo: ErrorInfo? = null)
    fun onRecordProgress(progress: Int)
  }

  companion object {
    @JvmStatic
    fun getIdleFlagSafe(): AtomicBoolean {
      return idleFlag;
    }

    val noneAction = "com.action.NONE_ACTION"
    val exportVideoAction = "com.action.ExportVideo"
    val executeAction = "com.action.ExportVideo.execute"
    val stopExportAction = "com.action.StopExportVideo"
    /**
     * One flag for the whole process, which getIdleFlagSafe returns as the same instance.
     */
    val idleFlag: AtomicBoolean = AtomicBoolean(true)
  }
}
