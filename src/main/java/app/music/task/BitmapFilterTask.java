package app.music.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gl.filter.AdjustSet;
import gl.filter.FilterSet;

/**
 * Renders a photo through the chosen filter and then the adjust chain off the main thread; the
 * result (a new bitmap, or null on failure) reaches {@link #listener} on the main thread, read
 * when the result is ready, so callers may set it after {@link #execute()}. Written from its
 * callers (FilterAdjustFragment, TransitionFragment).
 */
public class BitmapFilterTask {
    public interface Listener {
        void onResult(Bitmap result, int tag);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final FilterSet filter;
    public final AdjustSet adjust;
    public final Bitmap source;
    public final int tag;
    public volatile Listener listener;

    public BitmapFilterTask(Context context, FilterSet filter, AdjustSet adjust, Bitmap source, int tag) {
        this.context = context;
        this.filter = filter;
        this.adjust = adjust;
        this.source = source;
        this.tag = tag;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap result = null;
            try {
                Bitmap filtered = filter != null ? filter.apply(source) : source.copy(Bitmap.Config.ARGB_8888, true);
                if (adjust != null) {
                    result = adjust.apply(filtered);
                    if (result != filtered) filtered.recycle();
                } else {
                    result = filtered;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final Bitmap done = result;
            main.post(() -> {
                Listener l = listener;
                if (l != null) l.onResult(done, tag);
            });
        });
    }
}
