/*
 * Event built from an object and a download task; its kinds are ERROR, PROGRESS and DONE.
 */
package com.dallavan.musicvideomaker.bean;

import app.editor.Downloader;

public class EventModel {
    public EventModel(Object o, Downloader.DownloadTask downloadTask) {
    }

    public enum EVENT_BUS_TYPE {
        ERROR, PROGRESS, DONE
    }
}
