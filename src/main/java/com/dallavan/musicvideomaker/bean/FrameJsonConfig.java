/*
 * Public fields describing a frame entry; ext starts as png, all others at Java defaults.
 */
package com.dallavan.musicvideomaker.bean;

public class FrameJsonConfig {
    public boolean vip;
    public String name;
    public int size;
    public int rank;
    public String url_prefix;
    public String ext = "png";

    public boolean visible;
}
