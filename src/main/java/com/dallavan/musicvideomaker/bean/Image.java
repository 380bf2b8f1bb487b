/*
 * Holds one gallery photo plus a flag for a failed load, and travels between components as a
 * Parcelable. The base class writes and reads its own fields first, then this class adds one byte
 * for the flag, so both sides must keep that order.
 */
package com.dallavan.musicvideomaker.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

/**
 * A photo from the gallery (or one saved by the photo editor). error marks a photo that failed to
 * load.
 */
public class Image extends BaseGalleryMedia {
    public boolean error;

    public Image(long id, String path, String bucket, long createdTime, boolean error) {
        // The display name is the path's last segment, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
        super(id, new File(path).getName(), path, bucket, createdTime);
        this.error = error;
    }

    public Image(Parcel in) {
        super(in);
        // Any nonzero byte reads as true.
        this.error = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (error ? 1 : 0));
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public Uri uri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
