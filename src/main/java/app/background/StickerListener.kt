/*
 * Adds sticker selection, action, removal and type-change events to PlayerCallback; the action is
 * passed as an integer code.
 */
package app.background

import app.videoplayer.PlayerCallback
import com.bs.tech.hsticker.BaseSticker
import com.dallavan.musicvideomaker.bean.XSticker

interface StickerListener : PlayerCallback {

    fun onStickerSelected(sticker: XSticker)

    fun onStickerAction(sticker: BaseSticker?, action: Int)

    fun onStickerRemoved(sticker: XSticker?)

    fun onStickerTypeChanged(@XSticker.XStickerType type: Int)
}
