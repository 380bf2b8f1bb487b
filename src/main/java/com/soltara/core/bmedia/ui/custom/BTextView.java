package com.soltara.core.bmedia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Text view of the themed screens; drawn as a plain text view. */
public class BTextView extends AppCompatTextView {

    public BTextView(Context context) {
        super(context);
    }

    public BTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
