/*
 * A music track with a play range, holding its own copy of the Music plus its title, path, start
 * and end times and the range length.
 */
package com.dallavan.musicvideomaker.bean;

public class HMedia {
    public String title;
    public String path;
    public int startTime;
    public int endTime;
    public long duration = -1l;
    public Music music;

    public HMedia(Music music, int startTime, int endTime) {
        this.music = music.copy();

        this.title = music.getName();
        this.path = music.getPath();
        this.startTime = startTime;
        this.endTime = endTime;
        // An endTime of -1 means play to the track's end. For example, start 1000 on a 5000 track
        // gives a duration of 4000.
        this.duration = (endTime == -1 ? music.getDuration() : endTime) - startTime;
    }

    /**
     * Leaves music null and duration at -1, since no track is available to measure.
     */
    public HMedia(String title, String path) {
        this.title = title;
        this.path = path;
        this.startTime = 0;
        this.endTime = -1;
    }

    public HMedia(Music music) {
        this.music = music.copy();

        this.title = this.music.getName();
        this.path = this.music.getPath();
        this.startTime = 0;
        this.endTime = -1;
        this.duration = this.music.getDuration();
    }
}
