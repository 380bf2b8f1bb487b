/*
 * Carries camera requests from other threads to a CameraThread as messages on this handler's
 * looper. Each public method posts a message, and handleMessage, running on the looper thread,
 * calls the matching CameraThread method. setParams keeps its values in shared fields that are
 * read only when MSG_PARAMS is handled, so a later call can overwrite them before an earlier
 * message runs. stop posts MSG_STOP and can block until the handler wakes it after handleStop; the
 * looper then quits and the listener is cleared, so later messages reach no listener.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * メインスレッドからカメラ関係の依頼を非同期で処理させるためのヘルパークラス
 */
public class CameraHandler extends Handler {
    public static final boolean DEBUG = false;
    public static final String TAG = "CameraHandler";

    public static final int MSG_SIZE = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_PARAMS = 3;
    public static final int MSG_PAUSE = 4;
    public static final int MSG_RESUME = 5;

    public CameraThread listener;
    public int width = 0, height = 0;
    public float offsetX = 0, offsetY = 0f;

    public CameraHandler(CameraThread listener) {
        this.listener = listener;
    }

    /**
     * request camera parameters comes
     */
    public void setParams(float offsetX, float offsetY, int intensityContrast, int intensityColor) {
        // The contrast intensity is kept in width and the colour intensity in height, and
        // handleMessage passes them in that order as the last two arguments of handleSetParams.
        this.width = intensityContrast;
        this.height = intensityColor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        sendMessage(obtainMessage(MSG_PARAMS));
    }

    /**
     * カメラ映像のサイズを設定する
     *
     * @param width  カメラ映像の横幅
     * @param height カメラ映像の高さ
     */
    public void setSize(final int width, final int height) {
        // The size travels in the message's arg1 and arg2, so, unlike setParams, it needs no
        // shared fields.
        sendMessage(obtainMessage(MSG_SIZE, width, height));
    }

    /**
     * カメラ映像のプレビュー休止要求
     */
    public void requestPause() {
        sendMessage(obtainMessage(MSG_PAUSE));
    }

    /**
     * カメラ映像のプレビュー再開要求
     */
    public void requestResume() {
        sendMessage(obtainMessage(MSG_RESUME));
    }

    /**
     * release resources
     */
    public void stop(final boolean needWait) {
        // Posting and waiting happen under the same monitor, and wait releases it. The notifyAll
        // in handleMessage therefore cannot run before this thread is waiting.
        synchronized (this) {
            sendEmptyMessage(MSG_STOP);
            final CameraThread thread = listener;
            if (thread == null)
                return;
            // Blocks with no timeout until MSG_STOP is handled. An interrupt restores the thread's
            // flag and returns without waiting further.
            if (needWait && thread.isRunning) {
                try {
                    wait();
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * message handler for camera thread
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PARAMS:
                if (listener != null)
                    listener.handleSetParams(offsetX, offsetY, width, height);
                break;
            case MSG_SIZE:
                if (listener != null)
                    listener.handleSetSize(msg.arg1, msg.arg2);
                break;
            case MSG_STOP:
                if (listener != null)
                    listener.handleStop();
                // Waiters are woken only after handleStop has returned, so a stop caller resumes
                // once the camera thread has finished its stop work.
                synchronized (this) {
                    this.notifyAll();
                }
                try {
                    // Quitting the looper and removing queued messages and callbacks keeps later
                    // requests from reaching the thread. Any exception here is only printed, and
                    // the listener is still cleared.
                    Looper.myLooper().quit();
                    this.removeCallbacks(listener);
                    this.removeMessages(MSG_SIZE);
                    this.removeMessages(MSG_STOP);
                    this.removeMessages(MSG_PARAMS);
                    this.removeMessages(MSG_PAUSE);
                    this.removeMessages(MSG_RESUME);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                listener = null;
                break;
            case MSG_PAUSE:
                if (listener != null)
                    listener.handlePause();
                break;
            case MSG_RESUME:
                if (listener != null)
                    listener.onPreviewStarted();
                break;
            default:
                // Only the five MSG_ codes are handled; any other what value throws on the looper
                // thread.
                throw new RuntimeException("unknown message:what=" + msg.what);
        }
    }
}
