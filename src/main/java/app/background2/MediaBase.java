/*
 * Shared state and Parcelable support for media records. Public fields hold identity, kind,
 * location and descriptive metadata, and the accessors read and write them directly. writeToParcel
 * and the Parcel constructor turn these fields into a flat parcel sequence and back, while
 * subclasses supply the CREATOR that calls the Parcel constructor. Both Parcel methods must list
 * the fields in the same order and with matching read and write types, or every later field is
 * read from the wrong position.
 */
package app.background2;

import android.net.Uri;
import android.os.Parcel;

public abstract class MediaBase implements MediaItem2 {

    public long id;
    /**
     * Numeric kind code kept alongside type; this value, not type, is what the parcel carries.
     */
    public int typeCode;
    /**
     * Stays NONE until a subclass constructor or a caller assigns another kind.
     */
    public MediaType type = MediaType.NONE;
    public String mimeType;
    public Uri uri;
    public String path;
    public String title;
    public String album;
    public String artist;
    public String note;
    public long duration;
    public long size;
    public long dateModified;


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

    public MediaBase() {
    }

    /**
     * Zero because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: id, typeCode, path, mimeType, artist, title, duration,
        // size, dateModified, album, note, uri. MediaBase(Parcel) reads the fields back in exactly
        // this order.
        dest.writeLong(id);
        dest.writeInt(typeCode);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(artist);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeString(album);
        dest.writeString(note);
        // Uri is itself Parcelable and is written together with its class name so the reader can
        // find its creator; flags pass through unchanged.
        dest.writeParcelable(uri, flags);
    }

    public MediaBase(Parcel in) {
        id = in.readLong();
        typeCode = in.readInt();
        path = in.readString();
        mimeType = in.readString();
        artist = in.readString();
        title = in.readString();
        duration = in.readLong() ;
        size = in.readLong();
        dateModified = in.readLong();
        album = in.readString();
        note = in.readString();
        // Uri's class loader lets readParcelable resolve the class name that writeParcelable
        // stored.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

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
}
