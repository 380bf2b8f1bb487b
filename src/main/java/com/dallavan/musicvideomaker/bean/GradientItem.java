/*
 * Pairs an array of colour ints with a thumbnail string for one gradient. The array is stored and
 * returned by reference, so a caller's changes to it show up in the item.
 */
package com.dallavan.musicvideomaker.bean;

public class GradientItem {

    private int[] colors;
    private String thumb;

    public GradientItem(int[] colors, String thumb) {
        this.colors = colors;
        this.thumb = thumb;
    }

    public int[] getColors() {
        return colors;
    }

    public String getThumb() {
        return thumb;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
