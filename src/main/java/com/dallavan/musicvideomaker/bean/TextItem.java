/*
 * Carries the style of one text overlay: position values for font, text, background and shadow
 * colors, two opacities, a shadow radius, an alignment and four style flags. Fields start from the
 * DEFAULT_ constants or inline defaults, so a new TextItem is centered and normal, with no bold,
 * italic or underline. Nothing here validates or clamps a value; callers store and read raw ints.
 */
package com.dallavan.musicvideomaker.bean;

import android.graphics.Color;
import android.text.Layout;

public class TextItem {
    public static final int DEFAULT_POSITION_TEXT_COLOR = 0;
    /**
     * The background and shadow defaults are Color.WHITE, the packed int -1, unlike the text
     * default of 0.
     */
    public static final int DEFAULT_POSITION_BACKGROUND_COLOR = Color.WHITE;
    public static final int DEFAULT_POSITION_SHADOW_COLOR = Color.WHITE;
    /**
     * Opacity defaults are 255 for text and 127 for background; no setter limits them to a range.
     */
    public static final int DEFAULT_OPACITY_TEXT_COLOR = 255;
    public static final int DEFAULT_OPACITY_BACKGROUND_COLOR = 127;
    public static final int DEFAULT_RADIUS_SHADOW_COLOR = 1;

    private int positionTextColor = DEFAULT_POSITION_TEXT_COLOR;
    private int positionBackgroundColor = DEFAULT_POSITION_BACKGROUND_COLOR;
    private int positionShadowColor = DEFAULT_POSITION_SHADOW_COLOR;
    private int opacityTextColor = DEFAULT_OPACITY_TEXT_COLOR;
    private int opacityBackgroundColor = DEFAULT_OPACITY_BACKGROUND_COLOR;
    private int radiusShadowColor = DEFAULT_RADIUS_SHADOW_COLOR;
    private int positionFont = 0;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * The four style flags are independent booleans: setting bold does not clear normal, so
     * callers decide how normal combines with the others.
     */
    private boolean normal = true;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;

    public TextItem() {
    }

    /**
     * Sets only the font position and returns this for chaining; colors, opacities, alignment and
     * style flags are untouched.
     */
    public TextItem setTextProperties(int position) {
        this.positionFont = position;
        return this;
    }

    /**
     * Replaces all six color-related fields in one call and returns nothing, unlike the
     * one-argument overload. Font, alignment and style flags keep their values.
     */
    public void setTextProperties(int positionTextColor, int positionBackgroundColor,
                                  int positionShadowColor, int opacityTextColor,
                                  int opacityBackgroundColor, int radiusShadowColor) {
        this.positionTextColor = positionTextColor;
        this.positionBackgroundColor = positionBackgroundColor;
        this.positionShadowColor = positionShadowColor;
        this.opacityTextColor = opacityTextColor;
        this.opacityBackgroundColor = opacityBackgroundColor;
        this.radiusShadowColor = radiusShadowColor;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getOpacityBackgroundColor() {
        return opacityBackgroundColor;
    }

    public int getOpacityTextColor() {
        return opacityTextColor;
    }

    public int getPositionBackgroundColor() {
        return positionBackgroundColor;
    }

    public int getPositionFont() {
        return positionFont;
    }

    public int getPositionShadowColor() {
        return positionShadowColor;
    }

    public int getPositionTextColor() {
        return positionTextColor;
    }

    public int getRadiusShadowColor() {
        return radiusShadowColor;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isNormal() {
        return normal;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public void setOpacityBackgroundColor(int opacityBackgroundColor) {
        this.opacityBackgroundColor = opacityBackgroundColor;
    }

    public void setOpacityTextColor(int opacityTextColor) {
        this.opacityTextColor = opacityTextColor;
    }

    public void setPositionBackgroundColor(int positionBackgroundColor) {
        this.positionBackgroundColor = positionBackgroundColor;
    }

    public void setPositionFont(int positionFont) {
        this.positionFont = positionFont;
    }

    public void setPositionShadowColor(int positionShadowColor) {
        this.positionShadowColor = positionShadowColor;
    }

    public void setPositionTextColor(int positionTextColor) {
        this.positionTextColor = positionTextColor;
    }

    public void setRadiusShadowColor(int radiusShadowColor) {
        this.radiusShadowColor = radiusShadowColor;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
}
