/*
 * Draws a range seek bar's step marks as bitmaps where one is supplied for that step index, and as
 * rounded rectangles in stepsColor otherwise. It also draws the progress track with anti-aliasing
 * forced on. Both methods override drawing hooks of RangeSeekBar, so they run inside its own draw
 * pass.
 */
package com.dallavan.musicvideomaker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar

class CustomRangeSeekBarUsingBitmapStep constructor(context: Context, attrs: AttributeSet?) :
    RangeSeekBar(context, attrs) {
    override fun drawSteps (canvas: Canvas, stepP: Paint) {
        val stepPaint = Paint()
        stepPaint.isAntiAlias = true
        // correct the steps width
        val stepWidthCorrect = 1f * progressWidth / steps
        for (i in 0..steps) {
            // The range 0..steps is inclusive, so steps + 1 marks are drawn, and any index without
            // a bitmap falls back to the rounded rectangle.
            if (stepsBitmaps.isEmpty() || stepsBitmaps.size <= i) {
                // draw custom steps
                stepPaint.color = stepsColor
                canvas.drawRoundRect(tickMark, stepsRadius, stepsRadius, stepPaint)
            } else {
                // draw default step bitmap
                val bitmap = stepsBitmaps.getOrNull(i)
                bitmap?.let {

                    val bitmapWidth = bitmap.width
                    // Overhang above and below the track that centres the bitmap on it: a 30-high
                    // bitmap on a 10-high track extends 10 beyond each edge.
                    val offset =
                        (bitmap.height - progressHeight) / 2.toFloat()
                    val content = i * stepWidthCorrect + progressLeft
                    tickMark.set(
                        content - bitmapWidth / 2.toFloat(),
                        progressTop - offset,
                        content + bitmapWidth / 2.toFloat(),
                        progressBottom + offset
                    )
                    canvas.drawBitmap(bitmap, null, tickMark, stepPaint)
                }
            }
        }
    }

    override fun drawProgress (canvas: Canvas?, progressP: Paint?) {
        // Anti-aliasing is switched on only for the super call and the caller's setting is
        // restored afterwards, so the shared paint is left unchanged; a null paint skips drawing
        // entirely.
        if (progressP != null) {
            val src = progressP.isAntiAlias
            progressP.isAntiAlias = true
            super.drawProgress(canvas, progressP)
            progressP.isAntiAlias = src
        }
    }
}
