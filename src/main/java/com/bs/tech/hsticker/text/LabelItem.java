/*
 * Mutable holder for one rendered label: a bitmap, its left and top position, its text width and
 * height, and an alpha value. The constructor and setters store values exactly as passed, with no
 * range checks. Nothing here clamps alpha or rejects negative coordinates, so code that draws the
 * label must supply sensible values.
 */
package com.bs.tech.hsticker.text;

import android.graphics.Bitmap;

public class LabelItem {
    private int alpha;
    private Bitmap bitmap;
    private int left;
    private int textHeight;
    private int textWidth;
    private int top;

    /**
     * Arguments are stored in the order given, and all but the bitmap are ints, so swapping
     * position and size arguments still compiles.
     */
    public LabelItem(Bitmap bitmap, int left, int top, int textWidth, int textHeight, int alpha) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.textWidth = textWidth;
        this.textHeight = textHeight;
        this.alpha = alpha;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTextHeight() {
        return this.textHeight;
    }

    public int getTextWidth() {
        return this.textWidth;
    }

    public int getTop() {
        return this.top;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
