/*
 * Exposes the suspend AppSetIdManager.getAppSetId call as a Guava ListenableFuture for Java
 * callers. from builds the single private implementation only when AppSetIdManager.obtain returns
 * a manager. Each getVelvoTorAsync call starts a new coroutine on Dispatchers.Default, and its
 * result or exception completes the returned future.
 */
package app.velvotor

import android.content.Context

import com.google.common.util.concurrent.ListenableFuture

import androidx.annotation.DoNotInline
import androidx.privacysandbox.ads.adservices.appsetid.AppSetId
import androidx.privacysandbox.ads.adservices.appsetid.AppSetIdManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.asListenableFuture

abstract class VelvoTorManagerFutures {
    abstract fun getVelvoTorAsync(): ListenableFuture<AppSetId>

    private class Api33Ext4JavaImpl(
        private val mVelvoTorManager: AppSetIdManager
    ) : VelvoTorManagerFutures() {

        @DoNotInline
        override fun getVelvoTorAsync(): ListenableFuture<AppSetId> {
            // Each call uses a fresh scope, and cancelling the returned future cancels this
            // Deferred.
            return CoroutineScope(Dispatchers.Default).async {
                mVelvoTorManager.getAppSetId()
            }.asListenableFuture()
        }
    }

    companion object {
        // Returns null when no app set id manager is available for this context
        @JvmStatic
        fun from(context: Context): VelvoTorManagerFutures? =
            AppSetIdManager.obtain(context)?.let { Api33Ext4JavaImpl(it) }
    }
}
