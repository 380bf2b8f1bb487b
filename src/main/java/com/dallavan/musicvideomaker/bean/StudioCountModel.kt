/*
 * Mutable pair of video and audio counts that sum() adds together.
 */
package com.dallavan.musicvideomaker.bean

class StudioCountModel(var countVideo: Int, var countAudio: Int) {

    fun sum(): Int {
        return countVideo + countAudio
    }
}
