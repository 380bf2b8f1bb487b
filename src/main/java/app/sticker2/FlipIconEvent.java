package app.sticker2;

import android.view.MotionEvent;

import com.bs.tech.hsticker.StickerView;

/** The flip icon: lifting the finger on it mirrors the selected sticker left to right. */
public class FlipIconEvent implements StickerView.IconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY);
    }
}
