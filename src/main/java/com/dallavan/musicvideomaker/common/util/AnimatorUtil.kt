/*
 * Runs one-off property animations on a View: a uniform scale to a single target factor, and a
 * translation on both axes.
 */
package com.dallavan.musicvideomaker.common.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View

@SuppressLint("Recycle")
object AnimatorUtil {

    @JvmStatic
    fun scaleView(
        view: View,
        toX: Float? = null,
        toY: Float? = null,
        duration: Long,
        listener: Animator.AnimatorListener? = null
    ) {
        AnimatorSet().setDuration(duration).apply {
            // toX wins over toY and the same factor drives both axes; e.g. toX = null, toY = 1.2
            // scales X and Y to 1.2. When both are null nothing starts and the listener is never
            // attached.
            val to = toX ?: toY

            if (to != null) {
                listener?.also { addListener(it) }
                playTogether(
                    ObjectAnimator.ofFloat(view, View.SCALE_X, to),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, to)
                )
                start()
            }
        }
    }

    /**
     * The X and Y animators start separately with the same duration, outside any AnimatorSet, so
     * there is no single listener or handle covering both.
     */
    fun translateView(view: View, toX: Float, toY: Float, duration: Long) {
        val animatorX = ObjectAnimator.ofFloat(
            view, View.TRANSLATION_X, toX
        ).also { it.duration = duration }

        val animatorY = ObjectAnimator.ofFloat(
            view, View.TRANSLATION_Y, toY
        ).also { it.duration = duration }

        animatorX.start()
        animatorY.start()
    }
}
