/*
 * Clips the frame's children to a rounded rectangle with 8 dp corners that follows the view's
 * size. The constructor gives the ShapeOfDrawer a path provider, onSizeChanged passes it each new
 * size, and dispatchDraw asks it whether the clip is ready; until then children are drawn
 * unclipped. Only children are clipped, since the frame's own background is drawn before
 * dispatchDraw.
 */
package com.dallavan.musicvideomaker.view.shapeofview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** Frame around a thumbnail (transition and text-art items), its content clipped to rounded corners. */
public class RoundRectView extends FrameLayout {
    private final ShapeOfDrawer drawer = new ShapeOfDrawer();

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = 8 * getResources().getDisplayMetrics().density;
        drawer.setPathProvider(new ShapeOfDrawer.PathProvider() {
            @Override
            public Path buildPath(int width, int height) {
                Path path = new Path();
                path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
                return path;
            }

            @Override
            public boolean isReady() {
                // Ready only once layout has given the view a non-zero size.
                return getWidth() > 0 && getHeight() > 0;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.updatePath(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!drawer.isClipReady()) {
            super.dispatchDraw(canvas);
            return;
        }
        // Saving and restoring around the clip keeps it from affecting anything drawn after the
        // children.
        int save = canvas.save();
        canvas.clipPath(drawer.getPath());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
