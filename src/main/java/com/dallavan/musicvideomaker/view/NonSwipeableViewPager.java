/*
 * Keeps page changes programmatic by switching off both halves of the pager's touch handling,
 * while construction and paging logic stay with ViewPager.
 */
package com.dallavan.musicvideomaker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages change only through setCurrentItem: swiping is off. */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets touches reach the page's own child views instead of starting a
        // drag.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting every event as unhandled keeps the pager from dragging pages itself.
        return false;
    }
}
