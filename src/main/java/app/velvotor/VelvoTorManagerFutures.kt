package app.velvotor

import android.content.Context

import com.google.common.util.concurrent.ListenableFuture

import d4.a_2
import d4.b_2

import i.s_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import m4.asListenableFuture

import mo.k1_2

abstract class VelvoTorManagerFutures {
    abstract fun getVelvoTorAsync(): ListenableFuture<a_2>

    private class Api33Ext4JavaImpl(
        private val mVelvoTorManager: b_2
    ) : VelvoTorManagerFutures() {

        @s_2
        override fun getVelvoTorAsync(): ListenableFuture<a_2> {
            // Each call builds a new scope and runs the suspending call in it, so Java callers get
            // a ListenableFuture instead of having to suspend.
            return CoroutineScope(k1_2.a()).async {
                mVelvoTorManager.a()
            }.asListenableFuture()
        }
    }

    companion object {
        // Returns null when no app set id manager is available for this context
        @JvmStatic
        fun from(context: Context): VelvoTorManagerFutures? =
            b_2.a(context)?.let { Api33Ext4JavaImpl(it) }
    }
}
