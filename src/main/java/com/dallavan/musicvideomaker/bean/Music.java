/*
 * Models one audio track in one of three shapes, chosen by constructor: a bundled track (name,
 * path, default flag, raw id), an online track (file name, resource key, thumbnail, vip flag,
 * tags) or a media-store track whose content URI is built from its id. Instances move between
 * Android components as Parcelables. For that, writeToParcel and the Parcel constructor must keep
 * the same field order after the base class's own fields.
 */
package com.dallavan.musicvideomaker.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.dallavan.musicvideomaker.MyApplication;

import java.util.ArrayList;
import java.util.List;

import java.io.Serializable;

public class Music extends BaseGalleryMedia implements Serializable, Cloneable {
    private String onlineFilename;
    private String resKey;
    private List<String> tags;
    private boolean vip = false;
    private Uri uri;
    private long duration;
    private long albumId;
    private boolean isDefaultMusic = false;
    private boolean isOnlineMusic = false;
    private int rawId;
    private String thumbnail;

    /**
     * Sets the name and path inherited from BaseGalleryMedia; duration, albumId and rawId stay 0
     * and uri stays null.
     */
    public Music(String name, String path, boolean isDefaultMusic) {
        this.name = name;
        this.path = path;
        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Tries clone() first. If that throws CloneNotSupportedException, it logs the trace and falls
     * back to the media-store constructor, which carries over only id, name, path, albumId and
     * duration and recomputes the URI from id.
     */
    public Music copy() {
        try {
            return (Music) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return new Music(id, name, path, albumId, duration);
    }

    /**
     * Base fields are written first, then this class's fields in the exact order Music(Parcel)
     * reads them, so adding or moving a field needs the same change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.resKey);
        dest.writeString(this.onlineFilename);
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.rawId);
        dest.writeLong(this.albumId);
        dest.writeLong(this.duration);
        dest.writeString(this.thumbnail);
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDefaultMusic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnlineMusic ? (byte) 1 : (byte) 0);
    }

    public Music(String name, String path, boolean isDefaultMusic, int rawId) {
        this(name, path, isDefaultMusic);
        this.rawId = rawId;

    }

    /**
     * Online tracks leave path, uri and rawId unset and are forced to non-default.
     */
    public Music(String filename, String resKey, String name, String thumbnail, boolean vip, long duration) {
        this.onlineFilename = filename;
        this.resKey = resKey;
        this.name = name;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.vip = vip;

        this.isOnlineMusic = true;
        this.isDefaultMusic = false;
    }

    public Music(String name, String path, long duration, boolean isDefaultMusic, int rawId) {
        this(name, path, isDefaultMusic);
        this.duration = duration;
        this.rawId = rawId;
    }

    public Music(String filename, String reskey, String name, String thumbnail, boolean vip, long duration, List<String> tags) {
        this.onlineFilename = filename;
        this.resKey = reskey;
        this.name = name;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.vip = vip;

        this.isOnlineMusic = true;
        this.isDefaultMusic = false;

        // Copies the caller's list so later changes to it do not reach this object; a null list
        // throws NullPointerException here.
        this.tags = new ArrayList<>(tags);
    }

    public Music(long id, String name, String path, long albumId, long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.albumId = albumId;
        this.duration = duration;
        // For example, id 42 yields the external audio content URI with /42 appended.
        this.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    public Music(Parcel in) {
        super(in);
        this.resKey = in.readString();
        this.onlineFilename = in.readString();
        // Pairs with writeStringList and gives null back when a null list was written.
        this.tags = in.createStringArrayList();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.rawId = in.readInt();
        this.albumId = in.readLong();
        this.duration = in.readLong();
        this.thumbnail = in.readString();
        this.vip = in.readByte() != 0;
        this.isDefaultMusic = in.readByte() != 0;
        this.isOnlineMusic = in.readByte() != 0;
    }

    public long getAlbumId() {
        return albumId;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public String getOnlineFilename() {
        return onlineFilename;
    }

    public int getRawId() {
        return rawId;
    }

    public String getResKey() {
        return resKey;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isDefaultMusic() {
        return isDefaultMusic;
    }

    public boolean isOnlineMusic() {
        return isOnlineMusic;
    }

    /**
     * True only when the stored vip flag is set and MyApplication.isAppInForeground() returns
     * false at the time of the call, so the answer can change without any field changing.
     */
    public boolean isVip() {
        return vip && !MyApplication.isAppInForeground();
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDefaultMusic(boolean defaultMusic) {
        isDefaultMusic = defaultMusic;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri uri() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds Music objects from a Parcel through this creator, which delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
