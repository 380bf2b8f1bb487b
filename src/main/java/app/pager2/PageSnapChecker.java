/*
 * Decides whether a LinearLayoutManager's laid-out children are in a state that calls for a
 * fallback. needsFallback combines two checks. One is whether the children sit edge to edge along
 * the scroll axis from the start. The other is whether any child's view tree is running a
 * LayoutTransition change. It reports true only when such a change is running and the children
 * either have gaps or number one or fewer.
 */
package app.pager2;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

public final class PageSnapChecker {

    /**
     * Zero margins used for children whose layout params carry no margins, so every child goes
     * through the same arithmetic.
     */
    public static final ViewGroup.MarginLayoutParams DEFAULT_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);
    static {
        DEFAULT_MARGINS.setMargins(0,0,0,0);
    }

    public LinearLayoutManager layoutManager;

    public PageSnapChecker(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Check if all the children are contiguously laid out(no space between two adjacent children)
     */
    public final boolean hasContiguousChildren() {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0)
            return true;
        boolean isHorizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;

        // Get the lefts/tops/rights/bottoms of the children in the recyclerView.
        final int[][] measureArr = new int[childCount][2];
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            if (view == null)
                throw new IllegalStateException("null view contained in the view hierarchy");
            // Consider margins.
            ViewGroup.LayoutParams lp_ = view.getLayoutParams();
            ViewGroup.MarginLayoutParams lp;
            if(lp_ instanceof ViewGroup.MarginLayoutParams){
                lp = (ViewGroup.MarginLayoutParams) lp_;
            }
            else{
                lp = DEFAULT_MARGINS;
            }
            // Start and end along the scroll axis with margins included, e.g. left 10, right 110
            // and both margins 5 give [5, 115].
            measureArr[i][0] = (isHorizontal ? view.getLeft() - lp.leftMargin : view.getTop() - lp.topMargin);
            measureArr[i][1] = (isHorizontal ? view.getRight() + lp.rightMargin : view.getBottom() + lp.bottomMargin);
        }

        // Sorting by start edge puts the children in on-screen order regardless of child index;
        // the loop below then needs each end to equal the next start exactly.
        Arrays.sort(measureArr, new Comparator<int[]>() {
            @Override
            public int compare(int[] o1, int[] o2) {
                return o1[0] - o2[0];
            }
        });

        // Iterate the sorted measures to see if all the children are contiguously laid out.
        for (int i = 1; i < childCount; i++) {
            if (measureArr[i - 1][1] != measureArr[i][0])
                return false;
        }

        // width is the first child's extent; the run must start at or before 0 and end at least
        // that far, e.g. [-30,70],[70,170] passes while [10,110],[110,210] fails on its start.
        int width = measureArr[0][1] - measureArr[0][0];
        return !(measureArr[0][0] > 0 || measureArr[childCount - 1][1] < width);
    }

    public final boolean hasChangingChild() {
        int childCount = layoutManager.getChildCount();
        for (int i=0;i<childCount;i++) {
            View view = layoutManager.getChildAt(i);
            if (isChangingLayout(view))
                return true;
        }
        return false;
    }

    /**
     * With no children it returns false, because hasChangingChild finds nothing even though the
     * left side holds.
     */
    public boolean needsFallback() {
        return (!hasContiguousChildren() || layoutManager.getChildCount() <= 1) && hasChangingChild();
    }

    /**
     * Depth-first: true as soon as this view or any descendant ViewGroup has a LayoutTransition
     * whose isChangingLayout is true; views that are not ViewGroups, and null, give false.
     */
    public static boolean isChangingLayout(View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            LayoutTransition transition = viewGroup.getLayoutTransition();
            if (transition != null) {
                if (transition.isChangingLayout())
                    return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i=0;i<childCount;i++) {
                View child = viewGroup.getChildAt(i);
                if (isChangingLayout(child))
                    return true;
            }
        }
        return false;
    }
}
