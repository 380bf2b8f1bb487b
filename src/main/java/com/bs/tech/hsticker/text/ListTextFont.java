/*
 * Describes one selectable font: its name, font and thumbnail paths, whether ads must be watched,
 * and whether it comes from assets.
 */
package com.bs.tech.hsticker.text;

public class ListTextFont {
    public String font_name;
    public String font_path;
    public String thumb_path;
    public boolean watch_ads;
    /**
     * Both URL fields start as empty strings rather than null, and the constructor leaves them
     * unchanged.
     */
    public String url_preview = "";
    public String url_download = "";
    public boolean isAssets;

    public ListTextFont(String name, String fontPath, String thumb, boolean isWatchAds, boolean isAssets) {
        this.font_name = name;
        this.font_path = fontPath;
        this.thumb_path = thumb;
        this.watch_ads = isWatchAds;
        this.isAssets = isAssets;
    }
}
