/*
 * Describes one frame overlay: either a bundled drawable, or an online asset with a download path
 * and thumbnail. It also carries fixed-frame and VIP flags, a ratio and a type. getPath passes the
 * ratio, the type and the item itself to FrameCatalog to resolve the downloaded file, so ratio and
 * type should be set before it is called.
 */
package com.dallavan.musicvideomaker.bean;

import android.content.Context;

import app.editor.FrameCatalog;

public class EFrameItem implements BaseBeanItem {
    private String downloadPath;
    private int drawableId;
    /**
     * fixFrame and isVip start false. isOnline, ratio, type and the paths keep Java defaults
     * (false or null) until their setters run.
     */
    private boolean fixFrame = false;
    private boolean isOnline;
    private boolean isVip = false;
    private String name;
    private String ratio;
    private String thumbnailPath;
    private String type;

    public EFrameItem(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public int getDrawableId() {
        return this.drawableId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns whatever FrameCatalog resolves. If ratio or type was never set, it is passed as
     * null.
     */
    public String getPath(Context context) {
        return FrameCatalog.getDownloadedPath(context, this.ratio, this.type, this);
    }

    public String getRatio() {
        return this.ratio;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public String getType() {
        return this.type;
    }

    public boolean isFixFrame() {
        return this.fixFrame;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFixFrame(boolean fixFrame) {
        this.fixFrame = fixFrame;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Constructor for frames that may be online; ratio, type and thumbnail still have to be filled
     * in through setters.
     */
    public EFrameItem(String name, int drawableId, String downloadPath, boolean isOnline) {
        this.name = name;
        this.drawableId = drawableId;
        this.downloadPath = downloadPath;
        this.isOnline = isOnline;
    }
}
