package app.thumbs;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.dallavan.musicvideomaker.common.util.FilterUtils;

import gl.filter.FilterSet;

/**
 * Turns a filter preset key into its filter. Each group is a colour look (sepia, classic, sweet,
 * lomo, film, fade, black and white, vintage, halo); the place in the group sets its strength.
 * Written from its callers.
 */
public class FilterFactory {
    private static final float[][] LOOKS = {
            null,
            {0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f},   // sepia
            {1.10f, 0, 0, 0, 1.05f, 0, 0, 0, 0.90f},                                    // classic
            {1.10f, 0.05f, 0, 0, 1.0f, 0.05f, 0.05f, 0, 1.05f},                           // sweet
            {1.25f, 0, 0, 0, 1.20f, 0, 0, 0, 1.05f},                                    // lomo
            {0.95f, 0.05f, 0, 0.05f, 0.95f, 0, 0, 0.05f, 0.90f},                          // film
            {0.80f, 0.10f, 0.10f, 0.10f, 0.80f, 0.10f, 0.10f, 0.10f, 0.80f},              // fade
            {0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f},   // black and white
            {0.90f, 0.10f, 0, 0.05f, 0.85f, 0.05f, 0, 0.10f, 0.70f},                      // vintage
            {1.05f, 0.05f, 0.05f, 0.05f, 1.05f, 0.05f, 0.05f, 0.05f, 1.05f},              // halo
    };

    public static FilterSet createFilterSet(Context context, String key) {
        int group = 0, index = 0;
        for (int g = LOOKS.length - 1; g > 0; g--) {
            String prefix = FilterUtils.getFilterPrefix(g);
            if (key != null && key.startsWith(prefix)) {
                group = g;
                try {
                    index = Integer.parseInt(key.substring(prefix.length()));
                } catch (NumberFormatException e) {
                    index = 0;
                }
                break;
            }
        }
        if (group == 0) {
            return new FilterSet();
        }
        final float[] look = LOOKS[group];
        final float strength = (index + 1f) / FilterItemList.PER_GROUP;
        return new FilterSet() {
            @Override
            public ColorMatrix getColorMatrix() {
                float[] m = new float[20];
                for (int r = 0; r < 3; r++) {
                    for (int c = 0; c < 3; c++) {
                        float identity = r == c ? 1f : 0f;
                        m[r * 5 + c] = identity + (look[r * 3 + c] - identity) * strength;
                    }
                }
                m[18] = 1f;
                return new ColorMatrix(m);
            }
        };
    }
}
