/*
 * Reads a color attribute from a given style resource as an int or as a hex string.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeColorUtils {
    public static int getThemeColor(Context context, int themeResId, int themeAttrId) {
        int color = 0;
        try {
            TypedArray a = context.getTheme().obtainStyledAttributes(themeResId, new int[]{
                    themeAttrId
            });
            // getColor falls back to 0 when the attribute is absent. A value that cannot be read
            // as a color throws and is caught, which also leaves 0.
            color = a.getColor(0, 0);
            a.recycle();

            String hex = Integer.toHexString(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * toHexString drops leading zeros, so opaque colors give eight digits such as ff2196f3, while
     * 0 gives "0".
     */
    public static String getThemeColorHex(Context context, int themeResId, int themeAttrId) {
        String result = null;
        try {
            result = Integer.toHexString(
                    getThemeColor(context, themeResId, themeAttrId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
