package com.soltara.core.bmedia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** Image view of the themed screens; drawn as a plain image view. */
public class BImageView extends AppCompatImageView {

    public BImageView(Context context) {
        super(context);
    }

    public BImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
