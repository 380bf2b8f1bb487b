package com.dallavan.musicvideomaker.view.rangeseekbar;

/** Reports the thumbs of a {@link RangeSeekBar}: values while they move, and touch start/stop. */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
