package com.bs.tech.hsticker;

import android.view.MotionEvent;

/** The scale icon: dragging it zooms and turns the selected sticker about its centre. */
public class ScaleIconEvent implements StickerView.IconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
