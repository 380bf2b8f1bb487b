/*
 * A media-store audio item that adds a duration to the shared gallery fields. Parceling writes the
 * base fields first and the duration last, and the parcel constructor reads them back in that same
 * order. Its URI appends the id to the external audio collection URI.
 */
package com.dallavan.musicvideomaker.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class Audio extends BaseGalleryMedia {

    public long duration;

    public Audio(String name, String path, long duration, long createdTime) {
        // The id is set to -1 and the bucket name to an empty string, so uri() on such an item
        // appends -1 as the row id.
        super(-1L, name, path, "", createdTime);
        this.duration = duration;
    }

    public Audio(Parcel parcel) {
        super(parcel);
        this.duration = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    public Audio setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public Uri uri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, getId());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.duration);
    }

    public Audio(int id, String name, String path, String bucketName, long duration, long createdTime) {
        super(id, name, path, bucketName, createdTime);
        this.duration = duration;
    }

    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel parcel) {
            return new Audio(parcel);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    /**
     * Copy constructor that takes every base field and the duration from the given item. The
     * String fields are immutable, so sharing them is harmless.
     */
    public Audio(Audio audio) {
        super(audio.getId(), audio.getName(), audio.getPath(), audio.getBucketName(), audio.getCreatedTime());
        this.duration = audio.getDuration();
    }

}
