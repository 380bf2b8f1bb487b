/*
 * Describes one aspect-ratio choice: a display name, width and height ratio values, icon resource
 * ids for dark and light themes, an optional VideoRatio and a vip flag. Constructors and setters
 * store values as given, with no checks.
 */
package com.dallavan.musicvideomaker.bean;

import com.daasuu.gpuv.player.VideoRatio;

public class RatioItem {
    private String name;
    private float ratioW;
    private float ratioH;
    public VideoRatio videoRatio;
    private boolean vip = false;

    private int avatarDark;
    private int avatarLight;

    public RatioItem(String name, float ratioW, float ratioH) {
        this.name = name;
        this.ratioW = ratioW;
        this.ratioH = ratioH;
    }

    public RatioItem(String name, float ratioW, float ratioH, int avatarDark, int avatarLight) {
        this.name = name;
        this.ratioW = ratioW;
        this.ratioH = ratioH;
        this.avatarDark = avatarDark;
        this.avatarLight = avatarLight;
    }

    /**
     * Stores the single icon as avatarLight only; avatarDark stays 0 unless setAvatarDark is
     * called later.
     */
    public RatioItem(String name, float ratioW, float ratioH, int avatar, VideoRatio videoRatio) {
        this.name = name;
        this.ratioW = ratioW;
        this.ratioH = ratioH;
        this.avatarLight = avatar;
        this.videoRatio = videoRatio;
    }

    public int getAvatarDark() {
        return avatarDark;
    }

    public int getAvatarLight() {
        return avatarLight;
    }

    public String getName() {
        return name;
    }

    public float getRatioH() {
        return ratioH;
    }

    public float getRatioW() {
        return ratioW;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAvatarDark(int avatarDark) {
        this.avatarDark = avatarDark;
    }

    public void setAvatarLight(int avatarLight) {
        this.avatarLight = avatarLight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatioH(float ratioH) {
        this.ratioH = ratioH;
    }

    public void setRatioW(float ratioW) {
        this.ratioW = ratioW;
    }

    /**
     * Returns this so the flag can be set while building the item, as in new
     * RatioItem(...).setVip(true). This is the only place vip becomes true.
     */
    public RatioItem setVip(boolean vip) {
        this.vip = vip;
        return this;
    }
}
