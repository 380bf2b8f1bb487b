package app.sticker2;

import com.bs.tech.hsticker.BaseSticker;

/**
 * A sticker whose content moves (an animated or video sticker); the sticker lists count these
 * apart from still stickers.
 */
public abstract class VideoSticker extends BaseSticker {
}
