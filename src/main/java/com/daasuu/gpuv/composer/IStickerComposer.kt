/*
 * Describes a sticker drawn during export: its time window, size, rotation, flip and viewport,
 * plus a method that paints it onto a Canvas through a matrix.
 */
package com.daasuu.gpuv.composer

import android.graphics.Canvas
import android.graphics.Matrix

interface IStickerComposer {
  val startOffset: Long
  val endOffset: Long
  val widthIStickerComposer: Float
  val heightIStickerComposer: Float
  val rotateAngleIStickerComposer: Float
  val isFlipHorStickerComposer: Boolean
  fun drawStickerExportComposer(canvas: Canvas, shotInnerPathMatrix: Matrix)
  val viewportY: Int
  val viewportH: Int
  fun setViewPortHStickerComposer(viewportH: Int)
  val viewportX: Int
  val viewportW: Int
  fun setViewPortWStickerComposer(viewportW: Int)
}
