/*
 * Small display and formatting helpers: screen metrics from an Activity's default display,
 * human-readable file sizes, "w:h" ratio parsing, text bounds for a given size, and a ready-to-use
 * spinning progress drawable. getScreenSize and getFileSizeText build on getDisplayMetrics and
 * formatFileSize.
 */
package com.dallavan.musicvideomaker.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.text.DecimalFormat;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(activity);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    /**
     * Integer division by 1024 happens first, so fractions of a KB are dropped and sizes of 1024
     * bytes or less give "0 KB". For example, 1536 gives "1 KB", while 5,242,880 gives 5120, then
     * 5, then "5 MB". The pattern prints at most one decimal.
     */
    public static String formatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("###.#");
        float kb = 0f;
        String format = " KB";
        if (size > 1024) {
            kb = (float) (size / 1024);
            if (kb > 1024) {
                kb = kb / 1024;
                if (kb > 1024) {
                    kb = kb / 1024;
                    format = " GB";
                } else
                    format = " MB";
            }
        }
        return decimalFormat.format(kb) + format;
    }

    public static String getFileSizeText(String path) {
        return formatFileSize(new File(path).length());
    }

    /**
     * Splits at the first colon only, so "16:9" gives {16, 9}. Input without a colon throws
     * ArrayIndexOutOfBoundsException, and a non-integer part throws NumberFormatException.
     */
    public static int[] parseDimensions(String ratio) {
        String[] split = ratio.split(":", 2);
        return new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
    }

    /**
     * The bounds are in pixels relative to the text origin on the baseline, so top is usually
     * negative. The paint is throwaway and is reset after measuring.
     */
    public static Rect measureTextBounds(String text, float textSize) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        paint.reset();
        return bounds;
    }

    /**
     * Returns the drawable already started, with a 2 dp stroke and the accent color, so callers
     * only need to attach it to a view.
     */
    public static CircularProgressDrawable createLoadingIndicator(Context context, float size) {
        CircularProgressDrawable indicator = new CircularProgressDrawable(context);
        indicator.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        indicator.setCenterRadius(size);
        indicator.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_accent));
        indicator.start();
        return indicator;
    }
}
