package app.thumbs;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.dallavan.musicvideomaker.common.util.FilterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gl.filter.FilterSet;
import story.filter.StoryFilterUtils;

/**
 * Turns a filter preset key ("SEA-2") into its filter: the prefix is a FilterUtils group, which is
 * one of StoryFilterUtils's groups, and the number is the place of the named filter in that group.
 * Each group has one colour look (a placeholder: the looks' own data is not in the tree); the
 * place in the group sets the brightness. Written from its callers.
 */
public class FilterFactory {
    /** StoryFilterUtils's group of each FilterUtils group index, by its prefix (SEA-, CLA-, ... HAL-). */
    private static final int[] STORY_GROUPS = {
            StoryFilterUtils.groupNone, StoryFilterUtils.groupSeason, StoryFilterUtils.groupClassic,
            StoryFilterUtils.groupSweet, StoryFilterUtils.groupLomo, StoryFilterUtils.groupFilm,
            StoryFilterUtils.groupFade, StoryFilterUtils.groupBlackWhite, StoryFilterUtils.groupVintage,
            StoryFilterUtils.groupHalo,
    };

    private static final Map<Integer, float[]> LOOKS = new HashMap<>();

    static {
        LOOKS.put(StoryFilterUtils.groupBlackWhite, new float[]{0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f});
        LOOKS.put(StoryFilterUtils.groupClassic, new float[]{1.10f, 0, 0, 0, 1.05f, 0, 0, 0, 0.90f});
        LOOKS.put(StoryFilterUtils.groupFade, new float[]{0.80f, 0.10f, 0.10f, 0.10f, 0.80f, 0.10f, 0.10f, 0.10f, 0.80f});
        LOOKS.put(StoryFilterUtils.groupFilm, new float[]{0.95f, 0.05f, 0, 0.05f, 0.95f, 0, 0, 0.05f, 0.90f});
        LOOKS.put(StoryFilterUtils.groupFood, new float[]{1.20f, -0.10f, -0.10f, -0.05f, 1.15f, -0.10f, -0.10f, -0.10f, 1.05f});
        LOOKS.put(StoryFilterUtils.groupLomo, new float[]{1.25f, 0, 0, 0, 1.20f, 0, 0, 0, 1.05f});
        LOOKS.put(StoryFilterUtils.groupRetro, new float[]{0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f});
        LOOKS.put(StoryFilterUtils.groupSeason, new float[]{1.10f, 0.10f, 0, 0.05f, 1.0f, 0, 0, 0, 0.80f});
        LOOKS.put(StoryFilterUtils.groupSweet, new float[]{1.10f, 0.05f, 0, 0, 1.0f, 0.05f, 0.05f, 0, 1.05f});
        LOOKS.put(StoryFilterUtils.groupVintage, new float[]{0.90f, 0.10f, 0, 0.05f, 0.85f, 0.05f, 0, 0.10f, 0.70f});
    }

    /** StoryFilterUtils's group behind a FilterUtils group index. */
    public static int getStoryGroup(int group) {
        return group >= 0 && group < STORY_GROUPS.length ? STORY_GROUPS[group] : StoryFilterUtils.groupNone;
    }

    public static FilterSet createFilterSet(Context context, String key) {
        for (int g = STORY_GROUPS.length - 1; g > 0; g--) {
            String prefix = FilterUtils.getFilterPrefix(g);
            if (key != null && key.startsWith(prefix)) {
                List<FilterItem2> named = StoryFilterUtils.INSTANCE.getFiltersForGroup(STORY_GROUPS[g]);
                try {
                    final ColorMatrix look = getColorMatrix(named.get(Integer.parseInt(key.substring(prefix.length()))));
                    return new FilterSet() {
                        @Override
                        public ColorMatrix getColorMatrix() {
                            return look;
                        }
                    };
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    break;
                }
            }
        }
        return new FilterSet();
    }

    /** The filter's look: its group's colour look at the brightness of its place in the group. */
    public static ColorMatrix getColorMatrix(FilterItem2 filter) {
        ColorMatrix matrix = new ColorMatrix();
        for (Map.Entry<Integer, List<FilterItem2>> group : StoryFilterUtils.INSTANCE.getFilterGroups().entrySet()) {
            int index = group.getValue().indexOf(filter);
            float[] look = LOOKS.get(group.getKey());
            if (index < 0 || look == null) continue;
            float brightness = 0.9f + 0.2f * index / Math.max(1, group.getValue().size() - 1);
            float[] m = matrix.getArray();
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    m[r * 5 + c] = look[r * 3 + c] * brightness;
                }
            }
            break;
        }
        return matrix;
    }
}
