package app.media.query;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs loaders off the main thread and delivers their outcome on the main looper.
 */
public class TaskRunner {
    public ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /* 1. Generic callback interface */
    public interface Callback<R> {
        void onSuccess(R result);   // success
        void onFailure(Exception e);      // error
    }

    /* 2. Run any Callable<R> on background thread, then notify on the UI thread */
    public <R> void submit(Callable<R> task, Callback<R> callback) {
        // A runner that was shut down gets a fresh pool, so submit keeps working after shutdown().
        if (executor == null || executor.isShutdown())
            executor = Executors.newCachedThreadPool();

        executor.execute(() -> { runAndNotify(task, callback); });
    }

    /* 3. Internal helper – no per‑call exceptions leak to caller */
    private <R> void runAndNotify(Callable<R> t, Callback<R> cb) {
        try {
            R result = t.call();                                    // run on worker thread
            mainHandler.post(() -> { if (cb != null) cb.onSuccess(result); });
        } catch (Exception ex) {                                     // Exception captured here
            ex.printStackTrace();
            mainHandler.post(() -> { if (cb != null) cb.onFailure(ex); });
        }
    }

    /* 4. Shutdown hook */
    public void shutdown() { if (!executor.isShutdown()) executor.shutdownNow(); }

    /* 5. Static notification helpers */
    public static <R> void  notifySuccess(Callback<R> cb, R res) { if (cb != null) cb.onSuccess(res); }

    /**
     * Both helpers call back on the calling thread, not the main looper, and ignore a null
     * callback.
     */
    public static void notifyFailure(Callback<?> cb, Exception ex){ if (cb != null) cb.onFailure(ex); }


    /* ---------- no‑op implementation ---------- */
    public static abstract class SimpleCallback<R> implements Callback<R> {
        @Override
        public void onSuccess(R result) {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }
}
