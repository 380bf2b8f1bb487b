/*
 * Drives a StickerView through a sticker's life with synthetic touches: add, drag, tap outside,
 * remove. A 400x400 view and a fixed 100x100 SquareSticker make the positions exact, and
 * translation reads them back from the sticker's matrix. The listener records each callback, so
 * the last assert checks both that the callbacks fired and their order.
 */
package com.bs.tech.hsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Placing, dragging, tapping away from and deleting a sticker on the sticker canvas. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickerViewTest {

    @Test
    public void addedStickerIsCentredDraggedDeselectedAndDeleted() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        List<String> events = new ArrayList<>();
        view.setOnStickerListener(new StickerView.StickerEventListener() {
            @Override
            public void onStickerAdded(@NonNull BaseSticker sticker) {
                events.add("added");
            }

            @Override
            public void onStickerDragFinished(@NonNull BaseSticker sticker) {
                events.add("dragged");
            }

            @Override
            public void onStickerDeselected(@NonNull BaseSticker sticker, int lastMotionEvent) {
                events.add("deselected");
            }

            @Override
            public void onStickerDeleted(@NonNull BaseSticker sticker, int targetIndex) {
                events.add("deleted " + targetIndex);
            }
        });
        BaseSticker sticker = new SquareSticker();

        // Adding the sticker selects it and centres it: x = (400 − 100) / 2 = 150.
        view.addSticker(sticker);
        assertTrue(sticker.isSelected());
        assertEquals(150f, translation(sticker)[0], 0.01f);

        // The down at (200,200) lands inside the sticker's 150–250 square. Moving to (260,230)
        // shifts it by (60,30), so x goes from 150 to 210 and y ends at 180.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 260, 230);
        touch(view, MotionEvent.ACTION_UP, 260, 230);
        assertEquals(210f, translation(sticker)[0], 0.01f);
        assertEquals(180f, translation(sticker)[1], 0.01f);

        // (20,20) lies outside the moved sticker at 210–310 × 180–280, so this down deselects it.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        assertFalse(sticker.isSelected());

        assertTrue(view.remove(sticker));
        assertTrue(view.getStickersList().isEmpty());
        // Each callback fired once and in this order, and the delete reports index 0.
        assertEquals(List.of("added", "dragged", "deselected", "deleted 0"), events);
    }

    private static float[] translation(BaseSticker sticker) {
        // Reads the 3x3 matrix into nine floats and returns only the two translation entries.
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same; the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A 100 x 100 sticker of one colour. */
    private static final class SquareSticker extends BaseSticker {
        private Drawable drawable = new ColorDrawable(0xFFFF0000);

        @Override
        public int getWidth() {
            return 100;
        }

        @Override
        public int getHeight() {
            return 100;
        }

        @NonNull
        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @NonNull
        @Override
        public BaseSticker setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        @NonNull
        @Override
        public Rect getBounds() {
            return new Rect(0, 0, 100, 100);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            draw(canvas, getMatrix());
        }

        /**
         * Concatenating the matrix between save and restore keeps the sticker's transform from
         * carrying into later drawing on the canvas. The drawable is reset to the fixed bounds
         * each time it is drawn.
         */
        @Override
        public void draw(@NonNull Canvas canvas, Matrix matrix) {
            canvas.save();
            canvas.concat(matrix);
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
            canvas.restore();
        }

        /**
         * Alpha is fixed at 255, and setAlpha returns the sticker without storing anything.
         */
        @Override
        public int getAlphaValue() {
            return 255;
        }

        @Override
        public int getAlpha() {
            return 255;
        }

        @NonNull
        @Override
        public BaseSticker setAlpha(int alpha) {
            return this;
        }
    }
}
