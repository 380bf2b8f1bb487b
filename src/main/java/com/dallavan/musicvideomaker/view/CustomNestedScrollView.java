/*
 * Coordinates nested scrolling between this outer scroll view and an inner RecyclerView. Before
 * the list scrolls or flings, this view takes the motion itself in two cases: the motion is upward
 * and the list is already at its top, or the motion is downward and this view can still scroll
 * down. Otherwise the motion goes to the default nested handling. isListAtTop and isAtBottom
 * decide the case. The nested target is cast to RecyclerView with a LinearLayoutManager, so other
 * children or layout managers cannot be used here.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomNestedScrollView  extends NestedScrollView {

    public CustomNestedScrollView(@NonNull Context context) {
        super(context, null);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * canScrollVertically(1) asks whether there is room to scroll down, so true here means the
     * content end is reached.
     */
    public static boolean isAtBottom(NestedScrollView v) {
        return ! v.canScrollVertically(1);
    }

    public static boolean isListAtTop(RecyclerView v) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) v.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() != 0)//not first item
            return false;

        // Position 0 was just reported as first visible, so its view is looked up to check whether
        // it is partly scrolled off.
        View firstChild = layoutManager.findViewByPosition(0);

        if (firstChild.getTop() != 0)//not at top
            return false;

        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        RecyclerView v = (RecyclerView) target;//only recyclerView here
        // Negative dy means scrolling toward the top: this view moves first only once the list
        // shows its first row. Positive dy means scrolling down: this view moves until it reaches
        // its own bottom, and then the list gets the motion.
        if ((dy < 0 && isListAtTop(v)) || (dy > 0 && !isAtBottom(this))) {
            scrollBy(0, dy);
            // Marking the whole dy as consumed keeps the RecyclerView from also scrolling by the
            // same distance.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }

    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        RecyclerView v = (RecyclerView) target;
        if ((velocityY < 0 && isListAtTop(v)) || (velocityY > 0 && !isAtBottom(this))) {
            //fling, not scroll
            fling((int) velocityY);
            return true;
        } else {
            // Otherwise the fling is offered to this view's own nested parent; returning false
            // lets the RecyclerView fling itself.
            return dispatchNestedPreFling(velocityX, velocityY);
        }

    }
}
