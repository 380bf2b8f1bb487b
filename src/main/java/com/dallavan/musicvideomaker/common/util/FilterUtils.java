/*
 * Supplies the filter picker with its list of items, plus a color resource and a display prefix
 * for each filter index.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;

import app.thumbs.FilterItem;
import app.thumbs.FilterItemList;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;

public class FilterUtils {
    /**
     * Copies every item of a newly built FilterItemList into a new ArrayList. smallIconSize and an
     * empty string are passed straight to that list's constructor.
     */
    public static ArrayList<FilterItem> loadFilterItems(Context context, int smallIconSize) {
        ArrayList<FilterItem> items = new ArrayList<>();

        FilterItemList list = new FilterItemList(context, smallIconSize, "");
        int count = list.getCount();
        for (int i = 0; i < count; ++i) {
            final FilterItem item = (FilterItem) list.getItem(i);
            items.add(item);
        }
        return items;
    }

    /**
     * Indexes 1 to 9 each get their own color. 0, negatives and anything above 9 all fall back to
     * colorFilter_0.
     */
    public static int getFilterColorRes(final int index) {
        switch (index) {
            case 1:
                return R.color.colorFilter_1;
            case 2:
                return R.color.colorFilter_2;
            case 3:
                return R.color.colorFilter_3;
            case 4:
                return R.color.colorFilter_4;
            case 5:
                return R.color.colorFilter_5;
            case 6:
                return R.color.colorFilter_6;
            case 7:
                return R.color.colorFilter_7;
            case 8:
                return R.color.colorFilter_8;
            case 9:
                return R.color.colorFilter_9;
            default:
                return R.color.colorFilter_0;
        }
    }

    /**
     * Index 0 returns the full label "Original" instead of a prefix. Indexes 1 to 9 return a
     * three-letter prefix ending in a hyphen, so 7 gives "B&W-". Any other index returns an empty
     * string.
     */
    public static String getFilterPrefix(final int index) {
        switch (index) {
            case 0:
                return "Original";
            case 1:
                return "SEA-";
            case 2:
                return "CLA-";
            case 3:
                return "SWE-";
            case 4:
                return "LOM-";
            case 5:
                return "FIL-";
            case 6:
                return "FAD-";
            case 7:
                return "B&W-";
            case 8:
                return "VIN-";
            case 9:
                return "HAL-";
            default:
                return "";
        }
    }
}
