/*
 * Media entry that reports the photo content type and names itself by its simple class name.
 */
package media.item;

public class PhotoItem extends MediaItem {
    @Override
    public String getContentType() {
        return PHOTO_TYPE;
    }

    @Override
    public String name() {
        return PhotoItem.class.getSimpleName();
    }
}
