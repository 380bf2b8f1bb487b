/*
 * Represents one video clip as gallery media, adding duration, a resolution string and pixel width
 * and height to the base fields. Clips from the media store get their content URI from their id.
 * Clips built from a path or a File get id -1 and an empty folder name. The Parcel constructor
 * reads duration, resolution, width and height after the base fields, in the order writeToParcel
 * writes them.
 */
package com.dallavan.musicvideomaker.bean;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

public class Video extends BaseGalleryMedia {
    public String resolution;
    /**
     * Width and height start at 1, so getWxH returns 1 until both are set, and the File
     * constructor records the resolution as "1x1".
     */
    public int width = 1;
    public int height = 1;
    public long duration;

    public Video(int id, String name, String path, String folderName, long duration, String resolution, long dateModify) {
        super(id, name, path, folderName, dateModify);
        this.duration = duration;
        this.resolution = resolution;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.duration);
        dest.writeString(this.resolution);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Copies each field of source, including width and height, into a new object.
     */
    public Video(Video source) {
        super(source.id, source.name, source.path, source.bucketName, source.createdTime);
        this.duration = source.duration;
        this.resolution = source.resolution;
        this.width = source.width;
        this.height = source.height;
    }

    public Video(String name, String path, long duration, long dateModify) {
        super(-1L, name, path, "", dateModify);
        this.duration = duration;
    }

    @SuppressLint("NewApi")
    public Video(File file, String name, long duration) {
        super(-1L, name, file.getAbsolutePath(), "", System.currentTimeMillis());
        this.duration = duration;
        this.resolution = width + "x" + height;
    }

    public Video(Parcel in) {
        super(in);
        this.duration = in.readLong();
        this.resolution = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Pixel count as an int product; for example, 1920 by 1080 gives 2073600.
     */
    public int getWxH() {
        return width * height;
    }

    public Video setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public Uri uri() {
        // For id 7 this is the external video content URI with /7 appended.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getId());
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
