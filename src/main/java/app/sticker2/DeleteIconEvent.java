package app.sticker2;

import android.view.MotionEvent;

import com.bs.tech.hsticker.StickerView;

/** The delete icon: lifting the finger on it removes the selected sticker. */
public class DeleteIconEvent implements StickerView.IconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
