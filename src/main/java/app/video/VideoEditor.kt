package app.video

import com.daasuu.gpuv.composer.IStickerComposer

/**
 * What the video editor hands to its export service: the export settings and the stickers to burn
 * in. One instance for the process; the editor fills it before it starts the export.
 */
class VideoEditor private constructor() {
    var exportAttrib: VideoEditorExportAttrib? = null
    val stickerList: MutableList<IStickerComposer> = ArrayList()

    fun setAttrib(attrib: VideoEditorExportAttrib) {
        exportAttrib = attrib
    }

    companion object {
        private val instance = VideoEditor()

        @JvmStatic
        fun getInstance(): VideoEditor = instance
    }
}
