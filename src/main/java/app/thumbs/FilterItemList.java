package app.thumbs;

import android.content.Context;

import com.dallavan.musicvideomaker.common.util.FilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presets of one filter group (FilterUtils numbers the groups 0..9; FilterTabFragment passes
 * the group through FilterUtils.loadFilterItems). Group 0 is the original picture alone; the other
 * groups hold PER_GROUP presets of rising strength. Written from its callers.
 */
public class FilterItemList {
    public static final int PER_GROUP = 4;
    private final List<FilterItem> items = new ArrayList<>();

    public FilterItemList(Context context, int group, String keyPrefix) {
        int count = group == 0 ? 1 : PER_GROUP;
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
