package app.music.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Background music tasks of the running session; {@link #reset()} cancels and forgets them
 * (the splash starts each session clean).
 */
public final class TaskHub {
    private static final TaskHub INSTANCE = new TaskHub();
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<>();

    private TaskHub() {
    }

    public static TaskHub getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        for (AsyncTask<?, ?, ?> t : tasks) t.cancel(true);
        tasks.clear();
    }
}
