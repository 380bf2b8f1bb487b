package app.thumbs;

import android.content.Context;

import com.dallavan.musicvideomaker.common.util.FilterUtils;

import java.util.ArrayList;
import java.util.List;

import story.filter.StoryFilterUtils;

/**
 * The presets of one filter group (FilterUtils numbers the groups 0..9; FilterTabFragment passes
 * the group through FilterUtils.loadFilterItems): one preset for each filter that
 * StoryFilterUtils names in the group, group 0 being the original picture alone. Written from its
 * callers.
 */
public class FilterItemList {
    private final List<FilterItem> items = new ArrayList<>();

    public FilterItemList(Context context, int group, String keyPrefix) {
        int count = StoryFilterUtils.INSTANCE.getFiltersForGroup(FilterFactory.getStoryGroup(group)).size();
        String prefix = keyPrefix + FilterUtils.getFilterPrefix(group);
        for (int i = 0; i < count; i++) {
            items.add(new FilterItem(group == 0 ? prefix : prefix + i, group, i));
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
}
