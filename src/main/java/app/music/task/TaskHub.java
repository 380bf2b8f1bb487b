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

    /** A task started: kept until it ends, so a reset can cancel it. */
    public synchronized void add(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    public synchronized void remove(AsyncTask<?, ?, ?> task) {
        tasks.remove(task);
    }

    public synchronized void reset() {
        for (AsyncTask<?, ?, ?> t : tasks) t.cancel(true);
        tasks.clear();
    }
}
