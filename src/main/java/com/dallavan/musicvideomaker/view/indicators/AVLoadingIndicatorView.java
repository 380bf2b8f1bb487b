/*
 * Adds nothing to ProgressBar: the three constructors forward their arguments unchanged, so the
 * bar's look and mode come entirely from the layout attributes and style passed in.
 */
package com.dallavan.musicvideomaker.view.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/** Loading indicator of the splash screen: an indeterminate progress bar. */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
