package app.camera;

/**
 * The camera thread that CameraHandler drives: it runs the camera loop and takes the handler's
 * messages (size, params, pause, resume, stop). Written from CameraHandler's calls.
 */
public abstract class CameraThread implements Runnable {
    public volatile boolean isRunning;

    public abstract void handleSetParams(float offsetX, float offsetY, int intensityContrast, int intensityColor);

    public abstract void handleSetSize(int width, int height);

    public abstract void handleStop();

    public abstract void handlePause();

    public abstract void onPreviewStarted();
}
