/*
 * Holds the fields shared by every kind of media entry and exposes them through MediaItemContract
 * getters and setters. Subclasses supply getContentType and name. Identity rests on path alone:
 * equals accepts any MediaItemContract, and hashCode hashes that same path, so the two agree.
 */
package media.item;

import android.text.TextUtils;

public abstract class MediaItem implements MediaItemContract {
    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 16;
    public static final int TYPE_LINK = 32;

    /**
     * Content-type strings returned by subclasses; PDF_TYPE is the DOCUMENT_TYPE text with a .PDF
     * suffix.
     */
    public static final String PHOTO_TYPE = "content.PHOTO";
    public static final String VIDEO_TYPE = "content.VIDEO";
    public static final String AUDIO_TYPE = "content.AUDIO";
    public static final String DOCUMENT_TYPE = "content.DOCUMENT";
    public static final String PDF_TYPE = "content.DOCUMENT.PDF";
    public long id;
    public String album;
    public String folder;
    public String path;
    public String title;
    public long size;
    public long dateAdded;
    public String mimeType;
    public int type = TYPE_FILE;

    public MediaItem() {
        // Both abstract methods run before any subclass constructor body, so an override must not
        // depend on subclass fields; the subclasses shown return constants.
        name();
        getContentType();
    }

    // Items are equal when they share a non-empty path.
    @Override
    public boolean equals(Object obj) {
        // Anything that is not a MediaItemContract, null included, is not equal. An
        // item with a null or empty path equals nothing, not even itself.
        if (!(obj instanceof MediaItemContract)) {
            return false;
        }
        var other = (MediaItemContract) obj;
        // Content type is not checked, so a PhotoItem and a VideoItem that both have the path
        // a.jpg compare equal.
        if (!TextUtils.isEmpty(path)) {
            return path.equals(other.getPath());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal items share a non-empty path and therefore a hash; a null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    @Override
    public abstract String getContentType();

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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
    public abstract String name();

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getFolder() {
        return folder;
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
    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public boolean isFolder() {
        // True only for exactly TYPE_FOLDER, so a type such as 48, which is 16 plus 32, reports
        // false; a new item defaults to TYPE_FILE.
        return type == TYPE_FOLDER;
    }
}
