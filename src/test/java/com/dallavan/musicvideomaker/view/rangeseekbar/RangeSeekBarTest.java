/*
 * Lays out a RangeSeekBar 1000 by 100 pixels and sets a 0 to 100 range with a minimum gap of 10.
 * It then sends two down-up taps at positions mapped from range values. The listener logs start
 * and stop for each thumb but only the value changes made by the user, so the log shows which
 * thumb each tap takes and where that thumb stops.
 */
package com.dallavan.musicvideomaker.view.rangeseekbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The music cut range: the thumbs keep the smallest interval apart, and a drag reports its values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RangeSeekBarTest {

    @Test
    public void rangeKeepsMinIntervalAndDragReportsValues() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        // Measure and layout give the bar its width; without them getProgressLeft and
        // getProgressWidth, and so x(), would have nothing to map onto.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        List<String> events = new ArrayList<>();
        bar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
                // Changes made in code are not logged, so setProgress below adds nothing to
                // events.
                if (isFromUser) {
                    events.add(Math.round(left) + "-" + Math.round(right));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                events.add("start " + isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                events.add("stop " + isLeft);
            }
        });

        bar.setRange(0, 100, 10);
        bar.setProgress(20, 25);
        assertEquals(20f, bar.getProgress(), 0.01f);
        // 25 is within 10 of the left value 20, so the right thumb is put at 20 + 10 = 30.
        assertEquals(30f, bar.getRightSeekBar().getProgress(), 0.01f);

        // The right thumb follows the finger; the left one stops an interval before it.
        touch(bar, MotionEvent.ACTION_DOWN, x(bar, 30));
        // There is no move event: the down at 30 picks the right thumb and reports 20-30, and the
        // up at 60 moves it there and reports 20-60.
        touch(bar, MotionEvent.ACTION_UP, x(bar, 60));
        touch(bar, MotionEvent.ACTION_DOWN, x(bar, 20));
        // The finger at 90 passes the right thumb at 60, so the left thumb stops at 60 - 10 = 50.
        touch(bar, MotionEvent.ACTION_UP, x(bar, 90));
        assertEquals(50f, bar.getProgress(), 0.01f);
        assertEquals(60f, bar.getRightSeekBar().getProgress(), 0.01f);
        assertEquals(List.of("start false", "20-30", "20-60", "stop false",
                "start true", "20-60", "50-60", "stop true"), events);
    }

    /**
     * Maps a range value to a pixel x; for example, 30 gives getProgressLeft() plus 0.3 of the
     * progress width.
     */
    private static float x(RangeSeekBar bar, float value) {
        return bar.getProgressLeft() + value / 100f * bar.getProgressWidth();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y = 50 is the middle of the 100-pixel-high bar; the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
