package app.task

import android.content.Context
import app.export.CompressTask
import com.dallavan.musicvideomaker.bean.CompressConfiguration
import com.dallavan.musicvideomaker.bean.Video
import com.soltara.gl.srv.BaseExportService

/**
 * A compression job: the video it reads, where the result goes, how it is compressed, and who
 * hears its progress and end.
 */
interface CompressHost : CompressTask {
    val context: Context
    val video: Video
    val outputPath: String
    val configuration: CompressConfiguration
    /** The listener and the start go by two names each: an implementer overrides one name of each pair. */
    val progressListener: BaseExportService.ExportListener? get() = callback
    val callback: BaseExportService.ExportListener? get() = progressListener
    fun run() { start() }
    override fun start() { run() }
}
