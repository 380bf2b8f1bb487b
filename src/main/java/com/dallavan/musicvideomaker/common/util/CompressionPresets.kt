/*
 * Offers three compression choices, each pairing a localized label with a preset name string; a
 * null context yields an empty list.
 */
package com.dallavan.musicvideomaker.common.util

import android.content.Context
import com.music.slideshow.videoeditor.videomaker.R

object CompressionPresets {

    enum class CompressionPreset(val presetName: String) {
        MEDIUM("medium"),
        FASTER("faster"),
        ULTRAFAST("ultrafast")
    }

    data class Compression(
        val name: String,
        val quality: CompressionPreset
    )

    fun getCompressionOptions(context: Context?): List<Compression> {
        if (context == null) return emptyList()

        /**
         * The list order is fixed: best maps to medium, good to faster and normal to ultrafast.
         */
        return listOf(
            Compression(context.getString(R.string.best), CompressionPreset.MEDIUM),
            Compression(context.getString(R.string.good), CompressionPreset.FASTER),
            Compression(context.getString(R.string.normal), CompressionPreset.ULTRAFAST)
        )
    }
}
