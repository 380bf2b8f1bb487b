/*
 * Holds the process-wide list of XSticker wrappers, with lookup by position or by the identity of
 * the wrapped BaseSticker, removal, and counts by wrapped class. countType and countOfSticker
 * count the stickers of the same kind as a given one, VideoSticker or TextSticker, and return 0
 * for any other kind.
 */
package app.editor;

import com.bs.tech.hsticker.BaseSticker;
import com.dallavan.musicvideomaker.bean.XSticker;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sticker2.TextSticker;
import app.sticker2.VideoSticker;

public class StickerStore {
    public static volatile StickerStore instance;

    /**
     * A live list handed out by getStickers; changes made through it change the store.
     */
    public final List<XSticker> stickers;

    public StickerStore() {
        stickers = new ArrayList<>();
    }

    public static StickerStore getInstance() {
        if (instance == null) {
            synchronized (StickerStore.class) {
                if (instance == null) {
                    instance = new StickerStore();
                }
            }
        }
        return instance;
    }

    public XSticker getStickerAt(int index) {
        // Positions out of range give null instead of an exception.
        if (index < 0 || index >= size()) return null;
        return stickers.get(index);
    }

    public XSticker findSticker(BaseSticker target) {
        for (XSticker xs : stickers) {
            // Compares by reference, so an equal but distinct sticker does not match.
            if (xs.sticker == target) return xs;
        }
        return null;
    }

    public void removeBySticker(BaseSticker target) {
        Iterator<XSticker> it = stickers.iterator();
        while (it.hasNext()) {
            XSticker item = it.next();
            if (item.sticker == target) {
                // Only the first match is removed, and returning straight away keeps the loop from
                // advancing its iterator after the list changed, which would throw
                // ConcurrentModificationException.
                removeStickerItem(item);
                return;
            }
        }
    }

    public int countType(BaseSticker sticker) {
        if (sticker instanceof VideoSticker) return countVideo();
        if (sticker instanceof TextSticker) return countImage();
        return 0;
    }

    public int countOfSticker(XSticker item) {
        // A null wrapper or a wrapper with no sticker counts as 0.
        if (item == null || item.sticker == null) return 0;
        return countType(item.sticker);
    }

    public static boolean isVideoSticker(XSticker item) {
        return item.sticker instanceof VideoSticker;
    }

    public static boolean isAnimatedSticker(XSticker item) {
        return item.sticker instanceof TextSticker;
    }

    public void addSticker(XSticker item) {
        stickers.add(item);
    }

    public void clear() {
        stickers.clear();
    }

    public List<XSticker> getStickers() {
        return stickers;
    }

    public void removeStickerItem(XSticker item) {
        if (item != null) stickers.remove(item);
    }

    public void removeAll(List<XSticker> list) {
        if (list != null) stickers.removeAll(list);
    }

    public int size() {
        return stickers.size();
    }

    public int countVideo() {
        return (int) stickers.stream()
                .filter(x -> x.sticker instanceof VideoSticker)
                .count();
    }

    public int countImage() {
        return (int) stickers.stream()
                .filter(x -> x.sticker instanceof TextSticker)
                .count();
    }
}
