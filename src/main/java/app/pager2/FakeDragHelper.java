/*
 * Simulates a user drag on a ViewPager2 by scrolling its RecyclerView directly while feeding
 * synthetic touch events to a VelocityTracker. A drag starts with beginFakeDrag, continues with
 * any number of fakeDragBy calls and finishes with endFakeDrag, which turns the tracked velocity
 * into a fling. The latter two return false unless scrollEventAdapter.m is set. dragOffset,
 * totalScrolled and dragStartTime carry the drag state between those calls.
 */
package app.pager2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.e_2;

import annotation.ReturnsStatus;

public final class FakeDragHelper {
	public final ViewPager2 viewPager;
	public final e_2 scrollEventAdapter;
	public final RecyclerView recyclerView;
	public VelocityTracker velocityTracker;
	/**
	 * dragOffset is the running float sum of negated offsets; totalScrolled counts the whole
	 * pixels already passed to scrollBy, and their difference carries rounding remainders.
	 */
	public float dragOffset;
	public long dragStartTime;
	public int maxFlingVelocity;
	public int totalScrolled;
	public FakeDragHelper(ViewPager2 viewPager, e_2 scrollEventAdapter, RecyclerView recyclerView) {
		this.viewPager = viewPager;
		this.scrollEventAdapter = scrollEventAdapter;
		this.recyclerView = recyclerView;
	}

	@ReturnsStatus
	public boolean beginFakeDrag() {
		// Refuses when scrollEventAdapter.i() is true; otherwise resets state and records an
		// ACTION_DOWN at (0,0) so velocity is measured from the drag start.
		if (this.scrollEventAdapter.i()) {
			return false;
		} else {
			this.dragStartTime = SystemClock.uptimeMillis();
			this.totalScrolled = 0;
			this.dragOffset = 0;
			this.ensureVelocityTracker();
			this.scrollEventAdapter.m();
			if (!this.scrollEventAdapter.k()) {
				this.recyclerView.stopScroll();
			}
			this.sendMotionEvent(this.dragStartTime, MotionEvent.ACTION_DOWN, 0.0F, 0.0F);
			return true;
		}
	}

	/**
	 * The tracker is obtained once and cleared on later drags; the max fling velocity read here
	 * caps the velocity in endFakeDrag.
	 */
	public final void ensureVelocityTracker() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
			ViewConfiguration configuration = ViewConfiguration.get(this.viewPager.getContext());
			this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		} else {
			this.velocityTracker.clear();
		}

	}

	/**
	 * Needs the tracker from ensureVelocityTracker; the downTime parameter becomes the event time,
	 * dragStartTime the down time, and the event is recycled once recorded.
	 */
	public final void sendMotionEvent(long downTime, int action, float x, float y) {
		MotionEvent motionEvent = MotionEvent.obtain(this.dragStartTime, downTime, action, x, y, 0);
		this.velocityTracker.addMovement(motionEvent);
		motionEvent.recycle();
	}

	@ReturnsStatus
	public boolean endFakeDrag() {
		if (!this.scrollEventAdapter.m) {
			return false;
		} else {
			this.scrollEventAdapter.o();
			VelocityTracker velocityTracker = this.velocityTracker;
			// Units of 1000 give pixels per second, capped at maxFlingVelocity; when
			// RecyclerView.fling does not start a fling, viewPager.v() runs instead.
			velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			if (!this.recyclerView.fling(xVelocity, yVelocity)) {
				this.viewPager.v();
			}

			return true;
		}
	}

	@ReturnsStatus
	public boolean fakeDragBy(float offsetPxFloat) {
		if (!this.scrollEventAdapter.m) {
			return false;
		} else {
			// Example: three calls of 0.4 give dragOffset -0.4, -0.8, -1.2 and offsetPx
			// round(-0.4)=0, round(-0.8)=-1, round(-0.2)=0, so the fractions add up to one pixel
			// scrolled rather than being lost.
			this.dragOffset -= offsetPxFloat;
			int offsetPx = Math.round(this.dragOffset - (float) this.totalScrolled);
			this.totalScrolled += offsetPx;
			long time = SystemClock.uptimeMillis();
			// orientation 0 is horizontal
			boolean isHorizontal = this.viewPager.getOrientation() == 0;
			int offsetX = isHorizontal ? offsetPx : 0;
			int offsetY = isHorizontal ? 0 : offsetPx;
			float x = isHorizontal ? this.dragOffset : 0.0F;
			float y = isHorizontal ? 0.0F : this.dragOffset;
			this.recyclerView.scrollBy(offsetX, offsetY);
			this.sendMotionEvent(time, MotionEvent.ACTION_MOVE, x, y);
			return true;
		}
	}

	public boolean isFakeDragging() {
		return this.scrollEventAdapter.m;
	}
}
