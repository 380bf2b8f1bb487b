package media.item;

/**
 * Shared accessors for media entries. type holds a MediaItem TYPE_* value and getContentType a
 * content.* string.
 */
public interface MediaItemContract {
    long getId();

    String getAlbum();

    String getFolder();

    String getPath();

    long getSize();

    String getTitle();

    long getDateAdded();

    String getMimeType();

    int getType();

    boolean isFolder();

    String getContentType();

    void setId(long id);

    void setFolder(String folder);

    void setDateAdded(long dateAdded);

    void setType(int type);

    void setPath(String path);

    void setTitle(String title);

    void setAlbum(String album);

    void setSize(long size);

    void setMimeType(String mimeType);

    String name();
}
