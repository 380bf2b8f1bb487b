package app.thumbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Renders a filter preset onto a thumbnail off the main thread and hands the result back on it.
 * Written from FilterTabFragment's call.
 */
public class ThumbnailLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(Context context, Bitmap source, FilterItem item, Object size, Object tag, Callback callback) {
        if (source == null || item == null || callback == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap result = FilterFactory.createFilterSet(context, item.getKey()).apply(source);
            MAIN.post(() -> callback.onLoaded(result));
        });
    }
}
