/*
 * Mutable pair of an integer type and an int colour array; the array reference is stored and
 * returned as given, with no copy made.
 */
package com.bs.tech.hsticker.text;

public class ColorItem {
    private int[] colors;
    private int type;

    public ColorItem(int type, int[] colors) {
        this.type = type;
        this.colors = colors;
    }

    public int[] getColors() {
        return this.colors;
    }

    public int getType() {
        return this.type;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setType(int type) {
        this.type = type;
    }
}
