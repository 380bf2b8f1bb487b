/*
 * Wraps a single scrollable child that sits inside a ViewPager2, and decides during touch
 * interception whether the pager and the views above it may take a gesture. On the first pre-draw
 * it walks up the parents to find the nearest ViewPager2, and until that succeeds interception is
 * left alone. Each intercepted event goes to updateParentIntercept. It uses canScroll on the first
 * child, along the pager's orientation, to keep the pager out while the child can still move, and
 * hands the gesture back once the child cannot.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {
    /**
     * Nearest ViewPager2 ancestor, set on the first pre-draw; it stays null if none is found, and
     * then updateParentIntercept does nothing.
     */
    public ViewPager2 pager;
    public int touchSlop = 0;
    /**
     * Touch-down coordinates, used as the origin of the drag measured on each later move event.
     */
    public float initialX = 0f;
    public float initialY = 0f;

    public NestedScrollableHost(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public NestedScrollableHost(@NonNull final Context context,
                                @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollableHost(
            @NonNull final Context context,
            @Nullable final AttributeSet attrs,
            final int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NestedScrollableHost(
            @NonNull final Context context,
            @Nullable final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by every constructor: it reads the platform touch slop in pixels and puts off the
     * ancestor search until the first pre-draw, when the view sits in a hierarchy.
     */
    public final void init(final Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    // Look up the nearest enclosing ViewPager2
                    @Nullable View viewPager = (View) getParent();

                    while (viewPager != null && !(viewPager instanceof ViewPager2)) {
                        viewPager = (View) viewPager.getParent();
                    }

                    pager = (ViewPager2) viewPager;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener removes itself, so the ancestor walk runs once per view.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public final boolean canScroll(final int orientation, final float delta) {
        // View.canScroll* takes a sign opposite to finger travel: a delta of -1 checks direction 1
        // and a delta of 1 checks direction -1. Orientation 0 is horizontal and 1 is vertical,
        // matching ViewPager2's constants; any other value throws.
        final int direction = (int) -delta;

        final View child = getChildAt(0);

        switch (orientation) {
            case 0:
                return child.canScrollHorizontally(direction);
            case 1:
                return child.canScrollVertically(direction);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        updateParentIntercept(event);

        return super.onInterceptTouchEvent(event);
    }

    public final void updateParentIntercept(final MotionEvent event) {
        if (pager == null) {
            return;
        }

        final int orientation = pager.getOrientation();
        // A child that cannot scroll either way along the pager axis leaves the pager's own
        // interception untouched.
        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            // Blocks every ancestor from intercepting at touch-down, so the child gets the gesture
            // until the move is classified.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float dx = event.getX() - initialX;
            final float dy = event.getY() - initialY;
            final boolean isVpHorizontal = orientation == 0;

            // Movement along the pager's axis is halved so the child wins ties
            final float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
            final float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

            // No decision is made until the scaled movement passes the slop, and the block set at
            // touch-down holds meanwhile. Example with a horizontal pager and a slop of 8: dx 20
            // and dy 12 give scaled values of 10 and 12, so the drag counts as vertical.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the dominant motion runs across the pager axis; ancestors are then
                // free to claim the gesture.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Along the pager axis the child keeps the gesture while it can still scroll
                    // in the drag direction; at its edge the pager takes over.
                    if (canScroll(orientation, isVpHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }
}
