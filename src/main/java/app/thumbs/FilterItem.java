package app.thumbs;

/**
 * One filter preset of the photo editor's filter strip: its key names the group and the place in
 * it ("SEA-2"), which FilterFactory turns into a filter. Written from its callers.
 */
public class FilterItem {
    private final String key;
    private final int group;
    private final int index;

    public FilterItem(String key, int group, int index) {
        this.key = key;
        this.group = group;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public int getGroup() {
        return group;
    }

    public int getIndex() {
        return index;
    }
}
