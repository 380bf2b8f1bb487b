/*
 * Describes a frame overlay by path, resource id and alpha from 0 to 255, with property-style
 * extension accessors.
 */
package com.daasuu.gpuv.composer

import androidx.annotation.IntRange

interface IXFrameComposer {
	@IntRange(
		from = 0,
		to = 255
	)
	fun getAlpha(): Int
  fun getPath(): String
	fun getResId(): Int
	enum class XFrameType {
      NONE,
      FRAME,
      EFFECT
  }

}

val IXFrameComposer.path: String get() = getPath()
val IXFrameComposer.resId: Int get() = getResId()
val IXFrameComposer.alpha: Int get() = getAlpha()
