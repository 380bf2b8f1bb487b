/*
 * Runs a short countdown after the remove button is pressed. The click asks BillingManager to
 * restore purchases, shows the first number at once and starts a one-second timer. Each tick
 * counts down until the final text appears and the timer is disposed. Whether the countdown is
 * running is read only from whether the SerialDisposable holds a disposable.
 */
package com.dallavan.musicvideomaker.iap.rmviap

import android.os.Bundle
import android.view.View
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.iap.BillingManager
import app.ui.binding.ActivityRemoveIapBinding
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.SerialDisposable

class RemoveIAPActivity : BaseActivityKt<ActivityRemoveIapBinding>() {
    val disposables = SerialDisposable()
    /**
     * Never reset, so after one full run a later click shows the final text at once, and the
     * restarted timer stops on its first tick.
     */
    var countdown: Int = 3

    fun onRemoveClick(view: View?) {
        BillingManager.getInstance().restorePurchase()
        tickCountdown()
        scheduleCountdown()
    }

    fun onCountdownTick() {
        tickCountdown()
    }

    // Ticks once per second on the main thread; errors are ignored.
    fun startCountdown(): Disposable {
        return Observable.interval(
            1,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ -> onCountdownTick() }) { }
    }

    fun scheduleCountdown() {
        if (!isCountdownRunning()) {
            disposables.set(startCountdown())
        }
    }

    fun cancelCountdown() {
        if (isCountdownRunning()) {
            // Setting null disposes the held timer and makes isCountdownRunning return false.
            disposables.set(null)
        }
    }

    fun isCountdownRunning(): Boolean {
        return disposables.get() != null
    }

    fun tickCountdown() {
        if (countdown == 0) {
            cancelCountdown()
            binding.textView.setText("OK rồi!")
            return
        }
        // Post-decrement shows the current value and then lowers it. A click shows 3, the next two
        // ticks show 2 and 1, and the third tick shows the final text.
        binding.textView.setText((countdown--).toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnRemoveIap.setOnClickListener { v -> onRemoveClick(v) }
    }

    override fun createBinding(): ActivityRemoveIapBinding {
        return ActivityRemoveIapBinding.inflate(getLayoutInflater())
    }
}
