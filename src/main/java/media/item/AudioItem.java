/*
 * Media entry that reports the audio content type and names itself by its simple class name.
 */
package media.item;

public class AudioItem extends MediaItem {
    @Override
    public String getContentType() {
        return AUDIO_TYPE;
    }

    @Override
    public String name() {
        return AudioItem.class.getSimpleName();
    }
}
