package scheduling;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final RunnableScheduler runnableScheduler;
    /**
     * Keyed by workSpec.id and holds at most one pending runnable per id.
     */
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(
            @NonNull Scheduler scheduler,
            @NonNull RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

    /**
     * Hands the work spec to the scheduler after its delay. A runnable already pending for the
     * same id is cancelled and replaced.
     *
     * @param workSpec The work spec to schedule.
     */
    public void schedule(@NonNull final WorkSpec workSpec) {
        // Cancel any runnable already pending for this id before adding the new one, so an id
        // never has two runs pending.
        Runnable existingRunnable = runnables.remove(workSpec.id);
        if (existingRunnable != null) {
            runnableScheduler.cancel(existingRunnable);
        }
        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, newRunnable);
        long now = System.currentTimeMillis();
        // The delay is measured from wall-clock now. For example, calculateNextRunTime() of now + 5000 gives 5000. A
        // time already past gives a negative delay.
        long delay = workSpec.calculateNextRunTime() - now;
        runnableScheduler.scheduleWithDelay(delay, newRunnable);
    }

    /**
     * Removes the pending runnable for the given id and cancels it.
     *
     * @param workSpecId The id of the work spec to cancel.
     */
    public void cancel(@NonNull String workSpecId) {
        // An id with nothing pending is a no-op.
        Runnable existingRunnable = runnables.remove(workSpecId);
        if (existingRunnable != null) {
            runnableScheduler.cancel(existingRunnable);
        }
    }
}
