/*
 * Exposes the current music selection and receives a newly chosen song.
 */
package app.background

import com.dallavan.musicvideomaker.bean.Music

interface MusicCallback {
    fun getSelection(): Triple<Music, Boolean, Int>?
    fun onMusicSelected(song: Music, type: Int)
}
