package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static  float getDensity(Context context){
        // Logical density (density bucket dpi divided by 160). For example, a densityDpi of 320 gives 2.0, so dpToPx(10) is
        // 20.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context,int dp){
        return Math.round(getDensity(context)*dp);
    }

    public static int pxToDp(Context context, int px){
        return Math.round(px/getDensity(context));
    }
}
