package com.dallavan.musicvideomaker.bean;

/**
 * A font of the font list: its file's path in the assets.
 */
public class FontItem {
    private final String fontPath;

    public FontItem(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
