package com.dallavan.musicvideomaker.fragment.new_action.videoedit

/**
 * The music picker's tab types, as EV_TabMusicFragment reads them from its arguments: the
 * position of the tab in MusicTabsAdapter (library: the online catalogue, device: the device's
 * music).
 */
object ErrorCode {
    @JvmStatic
    fun local(): Int = MusicTabsAdapter.deviceIndex

    @JvmStatic
    fun online(): Int = MusicTabsAdapter.libraryIndex
}
