package com.dallavan.musicvideomaker.bean;

import editor.DownloadManager;

public class EventModel {
    /**
     * Both arguments are ignored; instances hold no state.
     */
    public EventModel(Object o, DownloadManager.DownloadTask downloadTask) {
    }

    public enum EVENT_BUS_TYPE {
        ERROR, PROGRESS, DONE
    }
}
