/*
 * Image media record. The no-argument constructor tags the record as an image, and each overridden
 * accessor reads or writes the public fields inherited from MediaBase, exactly as the base
 * versions do. Parceling is inherited: an ImageMedia is written as MediaBase's field sequence, and
 * CREATOR rebuilds it through the Parcel constructor.
 */
package app.background2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageMedia extends AbstractMedia {
    /**
     * All other fields keep MediaBase's defaults (zero numbers, null strings and Uri) until the
     * setters fill them.
     */
    public ImageMedia() {
        type = MediaType.IMAGE;
    }

    /**
     * Field values come back in the order MediaBase.writeToParcel wrote them.
     */
    public ImageMedia(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel machinery uses this to rebuild ImageMedia objects and to allocate arrays of
     * them when unparceling lists.
     */
    public static final Parcelable.Creator<ImageMedia> CREATOR = new Parcelable.Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    @Override
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public long getDateModified() {
        return dateModified;
    }

    @Override
    public void setArtist(String artist) {
        this.artist = artist;
    }

    @Override
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public MediaType getType() {
        return type;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Changes only the numeric code; the type field set by the constructor stays as it was.
     */
    @Override
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
