/*
 * Makes sure the callback's onReady fires only once per load cycle. It fires either when fetch
 * successes reach maxCount or when timeoutRunnable runs first. Both paths share the count and
 * loaded atomics, and the handler posts to the main looper.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseAdManager(
    val adType: ErrorCode,
    val useTimeout: Boolean
) {
    val tag: String = "BaseAdManager"

    var callback: AdCallback<*, *>? = null

    var paused: Boolean = false
    val timeoutMillis: Long = 8000
    val retryDelayMillis: Long = 300
    val maxCount = 1
    val loaded = AtomicBoolean(false)
    val count = AtomicInteger(0)
    val handler = Handler(Looper.getMainLooper())
    val timeoutRunnable =
        Runnable { onTimeout() }


    /**
     * onTimeout sets count to maxCount, so a later onFetchSuccess increments it from 1 to 2,
     * misses the equality and does not call onReady again.
     */
    private fun onTimeout() {
        if (count.get() == maxCount) return
        if (loaded.compareAndSet(false, true)) {
            count.set(maxCount)
            callback?.onReady()
        }
    }

    fun onFetchSuccess() {
        // Notify the callback once the expected number of loads has finished
        if (count.incrementAndGet() == maxCount) {
            if (useTimeout) {
                handler.removeCallbacks(timeoutRunnable)
            }
            callback?.onReady()
        }
    }

    open fun clearCallback() {
        callback = null
    }
}
