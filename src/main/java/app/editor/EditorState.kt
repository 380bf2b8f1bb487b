package app.editor

import app.player2.MediaSources
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.google.android.exoplayer2.source.MediaSource

/**
 * The playlist the audio player dialog plays: the studio list it was opened on and the chosen row.
 */
object EditorState {
    @JvmStatic
    val mediaList = ArrayList<BaseGalleryMedia>()

    @JvmStatic
    var selectedIndex = 0

    @JvmStatic
    fun setMediaList(list: List<BaseGalleryMedia>) {
        mediaList.clear()
        mediaList.addAll(list)
    }

    /** One playable source per row, by file path. */
    @JvmStatic
    fun toPlaylist(list: List<BaseGalleryMedia>): List<MediaSource> =
        list.map { MediaSources.createPathMediaSource(it.path) }
}
