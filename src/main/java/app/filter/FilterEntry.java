package app.filter;

import app.thumbs.FilterItem;

/**
 * One cell of the filter strip: its label, its preset and its group colour. Written from its
 * callers.
 */
public class FilterEntry {
    private final String name;
    private final FilterItem item;
    private final int color;

    public FilterEntry(String name, FilterItem item, int color) {
        this.name = name;
        this.item = item;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public FilterItem getItem() {
        return item;
    }

    public int getColor() {
        return color;
    }
}
