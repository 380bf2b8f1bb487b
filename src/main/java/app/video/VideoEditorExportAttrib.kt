/*
 * Immutable bundle of export settings: source path and duration, output width and height, fill
 * mode, effect, filter and background composer.
 */
package app.video

import app.thumbs.FilterItem2
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.composer.IBackgroundComposer
import gpuv.utils.GSEffectUtils

data class VideoEditorExportAttrib(
    val srcPath: String,
    val srcDuration: Long,
    val width: Int,
    val height: Int,
    val fillMode: FillMode,
    val effectType: GSEffectUtils.FilterType,
    val filterType: FilterItem2,
    val bg: IBackgroundComposer
)
