package com.bs.tech.hsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The canvas on which stickers and texts are placed over a photo or a video. Each {@link BaseSticker}
 * draws itself with its own matrix; a touch selects the top sticker under the finger and drags it, the
 * icons at the selected sticker's corners run their {@link IconEvent} (delete, flip, zoom and rotate).
 */
public class StickerView extends FrameLayout {

    /** An icon drawn at a corner of the selected sticker. */
    public interface Icon {
        @Nullable
        Drawable getDrawable();

        /** Corner of the selected sticker where the icon sits: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
        int getPosition();

        @Nullable
        IconEvent getIconEvent();
    }

    /** What an icon does when touched. */
    public interface IconEvent {
        void onActionDown(StickerView stickerView, MotionEvent event);

        void onActionMove(StickerView stickerView, MotionEvent event);

        void onActionUp(StickerView stickerView, MotionEvent event);
    }

    /** Sticker events; every callback does nothing unless overridden. */
    public interface OnStickerEventListener {
        default void onStickerAdded(@NonNull BaseSticker sticker) {
        }

        default void onStickerClicked(@NonNull BaseSticker sticker) {
        }

        default void onStickerDeleted(@NonNull BaseSticker sticker) {
        }

        /** The sticker was removed from index targetIndex of the list. */
        default void onStickerDeleted(@NonNull BaseSticker sticker, int targetIndex) {
        }

        default void onStickerTouchedDown(@NonNull BaseSticker sticker) {
        }

        default void onStickerTouched(@NonNull BaseSticker sticker) {
        }

        default void onStickerDragFinished(@NonNull BaseSticker sticker) {
        }

        default void onStickerZoomed(@NonNull BaseSticker sticker, int index) {
        }

        default void onStickerZoomFinished(@NonNull BaseSticker sticker) {
        }

        default void onStickerFlipped(@NonNull BaseSticker sticker, int direction) {
        }

        default void onStickerDoubleTapped(@NonNull BaseSticker sticker) {
        }

        default void onStickerDeselected(@NonNull BaseSticker sticker, int lastMotionEvent) {
        }
    }

    /** The listener under the name the video editor uses. */
    public interface StickerEventListener extends OnStickerEventListener {
    }

    public static final int FLIP_HORIZONTALLY = 1;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;
    private static final long DOUBLE_TAP_MS = 300;

    private final List<BaseSticker> stickers = new ArrayList<>();
    private final List<Icon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    @Nullable
    private BaseSticker currentSticker;
    @Nullable
    private Icon currentIcon;
    @Nullable
    private OnStickerEventListener listener;
    private boolean showIcons = true;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private long lastClickTime;
    private boolean moved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    // ---- listeners and icons ----

    public void setOnStickerEventListener(@Nullable OnStickerEventListener listener) {
        this.listener = listener;
    }

    public void setOnStickerListener(@Nullable OnStickerEventListener listener) {
        setOnStickerEventListener(listener);
    }

    public void setIcons(@NonNull List<? extends Icon> icons) {
        this.icons.clear();
        for (Icon icon : icons) {
            if (icon != null) {
                this.icons.add(icon);
            }
        }
        invalidate();
    }

    public void setShowIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    public void setIconVisible(boolean visible) {
        setShowIcons(visible);
    }

    // ---- the stickers ----

    /** The stickers, bottom first. */
    @NonNull
    public List<BaseSticker> getStickersList() {
        return Collections.unmodifiableList(stickers);
    }

    /** Adds the sticker centred on the view and selects it. */
    public void addSticker(@NonNull BaseSticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            centerSticker(sticker);
        }
        stickers.add(sticker);
        select(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Removes the sticker; false when it is not on the view. */
    public boolean removeSticker(@Nullable BaseSticker sticker) {
        int index = sticker == null ? -1 : stickers.indexOf(sticker);
        if (index < 0) {
            return false;
        }
        stickers.remove(index);
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
            listener.onStickerDeleted(sticker, index);
        }
        invalidate();
        return true;
    }

    public boolean remove(@Nullable BaseSticker sticker) {
        return removeSticker(sticker);
    }

    public boolean removeCurrentSticker() {
        return removeSticker(currentSticker);
    }

    /** Mirrors the selected sticker about its centre. */
    public void flipCurrentSticker(int direction) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = center(sticker);
        Matrix matrix = new Matrix(sticker.getMatrix());
        matrix.postScale(-1, 1, center.x, center.y);
        sticker.setMatrix(matrix);
        sticker.setFlipped(!sticker.isFlipped());
        if (listener != null) {
            listener.onStickerFlipped(sticker, direction);
        }
        invalidate();
    }

    /** Places the sticker at the centre of the view, scaled by scale. */
    public void centerAndScaleSticker(@NonNull BaseSticker sticker, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.setMatrix(matrix);
        invalidate();
    }

    public void zoomSticker(@NonNull BaseSticker sticker, float scale) {
        centerAndScaleSticker(sticker, scale);
    }

    /** Places the sticker at the centre of the view at its own size. */
    public void centerSticker(@NonNull BaseSticker sticker) {
        centerAndScaleSticker(sticker, 1f);
    }

    public void placeSticker(@NonNull BaseSticker sticker) {
        centerSticker(sticker);
    }

    /** Selects the sticker at index, or none for an index out of the list (e.g. -1). */
    public void setSelectedSticker(int index) {
        select(index >= 0 && index < stickers.size() ? stickers.get(index) : null);
        invalidate();
    }

    public void setSelectedSticker(@Nullable BaseSticker sticker) {
        select(sticker != null && stickers.contains(sticker) ? sticker : null);
        invalidate();
    }

    public void clearSelection() {
        select(null);
        invalidate();
    }

    /** Forgets a touch in progress. */
    public void resetTouch() {
        mode = MODE_NONE;
        currentIcon = null;
        moved = false;
    }

    /** Moves back into the view each sticker whose centre has left it (after the view's size changed). */
    public void relayoutStickers() {
        for (BaseSticker sticker : stickers) {
            PointF c = center(sticker);
            if (c.x < 0 || c.y < 0 || c.x > getWidth() || c.y > getHeight()) {
                Matrix matrix = new Matrix(sticker.getMatrix());
                matrix.postTranslate(getWidth() / 2f - c.x, getHeight() / 2f - c.y);
                sticker.setMatrix(matrix);
            }
        }
        invalidate();
    }

    /** Zooms and turns the selected sticker about its centre to follow the finger (the scale icon). */
    public void zoomAndRotateCurrentSticker(@NonNull MotionEvent event) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        float distance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        Matrix matrix = new Matrix(downMatrix);
        if (oldDistance > 0) {
            float scale = distance / oldDistance;
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        }
        matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        sticker.setMatrix(matrix);
        if (listener != null) {
            listener.onStickerZoomed(sticker, stickers.indexOf(sticker));
        }
        invalidate();
    }

    private void select(@Nullable BaseSticker sticker) {
        if (currentSticker != null && currentSticker != sticker) {
            currentSticker.setSelected(false);
        }
        currentSticker = sticker;
        if (sticker != null) {
            sticker.setSelected(true);
        }
    }

    // ---- geometry ----

    private static float[] corners(BaseSticker sticker) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    private static PointF center(BaseSticker sticker) {
        float[] p = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    private static boolean contains(BaseSticker sticker, float x, float y) {
        Matrix inverse = new Matrix();
        if (!sticker.getMatrix().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new RectF(0, 0, sticker.getWidth(), sticker.getHeight()).contains(p[0], p[1]);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Nullable
    private Icon iconAt(float x, float y) {
        if (currentSticker == null || currentSticker.isHidden() || !showIcons) {
            return null;
        }
        float[] c = corners(currentSticker);
        for (Icon icon : icons) {
            int pos = Math.max(0, Math.min(3, icon.getPosition()));
            if (distance(c[pos * 2], c[pos * 2 + 1], x, y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    @Nullable
    private BaseSticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker sticker = stickers.get(i);
            if (!sticker.isHidden() && contains(sticker, x, y)) {
                return sticker;
            }
        }
        return null;
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BaseSticker sticker : stickers) {
            if (!sticker.isHidden()) {
                sticker.draw(canvas);
            }
        }
        BaseSticker sticker = currentSticker;
        if (sticker == null || sticker.isHidden() || !showIcons) {
            return;
        }
        float[] c = corners(sticker);
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (Icon icon : icons) {
            Drawable drawable = icon.getDrawable();
            if (drawable == null) {
                continue;
            }
            int pos = Math.max(0, Math.min(3, icon.getPosition()));
            int x = Math.round(c[pos * 2]);
            int y = Math.round(c[pos * 2 + 1]);
            int r = Math.round(iconRadius);
            drawable.setBounds(x - r, y - r, x + r, y + r);
            drawable.draw(canvas);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                return true;
            default:
                return true;
        }
    }

    private boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        currentIcon = iconAt(downX, downY);
        if (currentIcon != null && currentSticker != null) {
            mode = MODE_ICON;
            PointF c = center(currentSticker);
            midPoint.set(c.x, c.y);
            downMatrix.set(currentSticker.getMatrix());
            oldDistance = distance(c.x, c.y, downX, downY);
            oldRotation = rotation(c.x, c.y, downX, downY);
            IconEvent iconEvent = currentIcon.getIconEvent();
            if (iconEvent != null) {
                iconEvent.onActionDown(this, event);
            }
            return true;
        }
        BaseSticker touched = stickerAt(downX, downY);
        if (touched == null) {
            BaseSticker previous = currentSticker;
            if (previous != null) {
                select(null);
                if (listener != null) {
                    listener.onStickerDeselected(previous, MotionEvent.ACTION_DOWN);
                }
                invalidate();
            }
            mode = MODE_NONE;
            return false;
        }
        mode = MODE_DRAG;
        select(touched);
        downMatrix.set(touched.getMatrix());
        if (listener != null) {
            listener.onStickerTouchedDown(touched);
            listener.onStickerTouched(touched);
        }
        invalidate();
        return true;
    }

    private void onMove(MotionEvent event) {
        if (!moved && distance(downX, downY, event.getX(), event.getY()) > touchSlop) {
            moved = true;
        }
        if (mode == MODE_ICON && currentIcon != null) {
            IconEvent iconEvent = currentIcon.getIconEvent();
            if (iconEvent != null) {
                iconEvent.onActionMove(this, event);
            }
        } else if (mode == MODE_DRAG && currentSticker != null && moved) {
            Matrix matrix = new Matrix(downMatrix);
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            currentSticker.setMatrix(matrix);
            invalidate();
        }
    }

    private void onUp(MotionEvent event) {
        BaseSticker sticker = currentSticker;
        if (mode == MODE_ICON && currentIcon != null) {
            IconEvent iconEvent = currentIcon.getIconEvent();
            if (iconEvent != null) {
                iconEvent.onActionUp(this, event);
            }
            if (sticker != null && listener != null && stickers.contains(sticker)) {
                listener.onStickerZoomFinished(sticker);
            }
        } else if (mode == MODE_DRAG && sticker != null && listener != null) {
            if (moved) {
                listener.onStickerDragFinished(sticker);
            } else {
                long now = SystemClock.uptimeMillis();
                if (now - lastClickTime < DOUBLE_TAP_MS) {
                    listener.onStickerDoubleTapped(sticker);
                }
                lastClickTime = now;
                listener.onStickerClicked(sticker);
            }
        }
        resetTouch();
        invalidate();
    }
}
