/*
 * Adds no behaviour to AppCompatTextView: each of the three constructors hands its arguments
 * straight to the matching superclass constructor, so text, layout attributes and styling work
 * exactly as for a plain text view.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Text view of the export result screens (description, save location). */
public class KExpandableTextView extends AppCompatTextView {

    public KExpandableTextView(Context context) {
        super(context);
    }

    public KExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
