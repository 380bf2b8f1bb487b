package com.dallavan.musicvideomaker.iap.rmviap

import android.os.Bundle
import android.view.View
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.iap.BillingManager
import app.ui.binding.ActivityRemoveIapBinding
import java.util.concurrent.TimeUnit
import jl.b0_2
import ml.a_2
import ol.c_2
import ol.h_2

/**
 * Shows 3, 2 and 1 once each, then a final message. countdown is never reset, so a later click at
 * 0 goes straight to the final message.
 */
class RemoveIAPActivity : BaseActivityKt<ActivityRemoveIapBinding>() {
    val disposables = h_2()
    var countdown: Int = 3

    fun onRemoveClick(view: View?) {
        // The countdown starts after removeIap is called and does not wait for its result.
        BillingManager.getInstance().removeIap(this@RemoveIAPActivity)
        // The first tick runs at once, so "3" shows on click and the timer only has to show "2",
        // "1" and the final message.
        tickCountdown()
        scheduleCountdown()
    }

    fun onCountdownTick() {
        tickCountdown()
    }

    // Ticks once per second on the main thread; errors are ignored.
    fun startCountdown(): c_2 {
        return b0_2.h3(
            1,
            TimeUnit.SECONDS,
            a_2.c()
        )
            .b4(a_2.c())
            .F5({ _ -> onCountdownTick() }) { }
    }

    fun scheduleCountdown() {
        // The guard stops repeated clicks from adding another one-second timer.
        if (!isCountdownRunning()) {
            disposables.d(startCountdown())
        }
    }

    fun cancelCountdown() {
        if (isCountdownRunning()) {
            disposables.d(null)
        }
    }

    fun isCountdownRunning(): Boolean {
        // Any non-null held value counts as running.
        return disposables.a() != null
    }

    fun tickCountdown() {
        // The fourth tick, about three seconds after the click, reaches 0 and stops the timer.
        if (countdown == 0) {
            cancelCountdown()
            getBinding().textView.setText("OK rồi!")
            return
        }
        getBinding().textView.setText((countdown--).toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().btnRemoveIap.setOnClickListener { v -> onRemoveClick(v) }
    }

    override fun createBinding(): ActivityRemoveIapBinding {
        return ActivityRemoveIapBinding.inflate(getLayoutInflater())
    }
}
