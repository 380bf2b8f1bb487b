package error;

/**
 * Thrown by the media content manager when it is used before it was given a context.
 */
public class ContentException extends Exception {
    public ContentException(String message) {
        super(message);
    }
}
