/*
 * Public-field record for one online track entry; a new instance starts not downloaded and vip.
 */
package com.dallavan.musicvideomaker.bean;

import java.util.List;

public class MusicOnlineModel {
    public boolean isDownloaded = false;
    public boolean vip = true;

    public long duration;
    public String localized;
    public String name;
    public int prior;
    public String thumbnail;
    public String title;
    public List<String> tags;
}
