/*
 * Base for gallery media items, holding id, name, path, album bucket name and creation time.
 * Subclasses supply the content URI and any type-specific data. isAudio and isVideo test the
 * runtime subclass. Parceling writes id, name, bucketName, path and createdTime in that order, and
 * the parcel constructor reads them back the same way, so a subclass must write its own fields
 * after calling super.
 */
package com.dallavan.musicvideomaker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseGalleryMedia implements Parcelable {
    public long createdTime;
    public String bucketName;
    public long id;
    public String name;
    public String path;

    public BaseGalleryMedia() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    /**
     * Returns 0 here; Audio overrides it to return its stored duration.
     */
    public long getDuration() {
        return 0L;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isAudio() {
        return this instanceof Audio;
    }

    public boolean isVideo() {
        return this instanceof Video;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public abstract Uri uri();

    /**
     * This order must match the parcel constructor exactly. Note that bucketName comes before path
     * here, the reverse of the argument order in the field constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.bucketName);
        parcel.writeString(this.path);
        parcel.writeLong(this.createdTime);
    }

    /**
     * Arguments run name, path, bucketName, which differs from the parcel order. Swapping path and
     * bucketName compiles silently because both are Strings.
     */
    public BaseGalleryMedia(long id, String name, String path, String bucketName, long createdTime) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.bucketName = bucketName;
        this.createdTime = createdTime;
    }

    public BaseGalleryMedia(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.bucketName = parcel.readString();
        this.path = parcel.readString();
        this.createdTime = parcel.readLong();
    }
}
