package app.camera;

/**
 * Callbacks for camera lifecycle events: opening, closing, starting, stopping, autofocus results
 * and errors.
 */
public interface CameraListener {
    void onError(Exception e);

    void onOpened();

    void onAutoFocus(boolean success);

    void onClosed();

    void onStarted();

    void onStopped();
}
