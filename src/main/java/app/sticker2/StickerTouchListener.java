/*
 * Callbacks for press, drag and release on a StickerView, each given the view and its MotionEvent.
 */
package app.sticker2;

import android.view.MotionEvent;

import com.bs.tech.hsticker.StickerView;

public interface StickerTouchListener {
    void onStickerDown(StickerView sticker, MotionEvent event);
    void onStickerMove(StickerView sticker, MotionEvent event);
    void onStickerUp(StickerView sticker, MotionEvent event);
}
