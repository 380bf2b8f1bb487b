/*
 * Contract for a Parcelable media record, with getters and setters for its identity, location and
 * descriptive metadata. MediaType pairs each media kind with a fixed integer code, and EditorMode
 * names the editing modes. Both enums offer allValues, which returns a fresh array in declaration
 * order.
 */
package app.background2;

import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem2 extends Parcelable {

    void setNote(String note);

    String getNote();

    void setAlbum(String album);

    long getDateModified();

    void setArtist(String artist);

    void setUri(Uri uri);

    long getId();

    String getPath();

    long getSize();

    String getTitle();

    String getAlbum();

    String getArtist();

    MediaType getType();

    String getMimeType();

    void setId(long id);

    void setPath(String path);

    void setSize(long size);

    void setTitle(String title);

    void setDuration(long duration);

    void setDateModified(long size);

    void setMimeType(String mimeType);

    int getTypeCode();

    void setTypeCode(int type);

    long getDuration();

    Uri getUri();

    /**
     * Each constant has one code, from -1 for NONE to 4 for PPT, and getCode returns that code
     * unchanged.
     */
    enum MediaType {
        NONE(-1)
        , AUDIO(0)
        , VIDEO(1)
        , IMAGE(2)
        , WORD(3)
        , PPT(4)
        ;

        public final int code;

        MediaType(int code) {
            this.code = code;
        }

        public int getCode() { return code; }

        /* Inverse of getCode for the audio, video and image codes */
        public static MediaType fromCode(int code) {
            // Example: fromCode(VIDEO.getCode()) is fromCode(1) and returns VIDEO; fromCode(7)
            // falls through to NONE.
            switch (code) {
                case 0:
                    return AUDIO;
                case 1:
                    return VIDEO;
                case 2:
                    return IMAGE;
            }
            /* any other code, WORD and PPT included */
            return NONE;
        }

        /**
         * Builds a new array on each call, so a caller can change it without affecting other
         * callers.
         */
        public static MediaType[] allValues() {
            return new MediaType[]{NONE, AUDIO, VIDEO, IMAGE, WORD, PPT};
        }
    }

    /**
     * Editing modes with no attached codes, so declaration order is their only order.
     */
    enum EditorMode {
        NONE
        , EDITOR
        , STORY
        , JOINER
        , TRIMMER
        ;

        public static EditorMode[] allValues() {
            return new EditorMode[]{NONE, EDITOR, STORY, JOINER, TRIMMER};
        }
    }
    ;
}
