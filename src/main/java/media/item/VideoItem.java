/*
 * Media entry that reports the video content type and names itself by its simple class name.
 */
package media.item;

public class VideoItem extends MediaItem {
    @Override
    public String getContentType() {
        return VIDEO_TYPE;
    }

    @Override
    public String name() {
        return VideoItem.class.getSimpleName();
    }
}
