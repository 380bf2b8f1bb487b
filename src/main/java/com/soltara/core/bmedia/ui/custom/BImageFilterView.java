/*
 * Forwards each constructor's arguments unchanged to ImageFilterView, so saturation, contrast,
 * rounding and the other filter attributes set in layouts are handled entirely by that superclass.
 */
package com.soltara.core.bmedia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

/** Image filter view of the themed screens; drawn as a plain ImageFilterView. */
public class BImageFilterView extends ImageFilterView {

    public BImageFilterView(Context context) {
        super(context);
    }

    public BImageFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BImageFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
