package scheduling;

import androidx.annotation.NonNull;

import i.u0_2;

import java.util.HashMap;
import java.util.Map;

import p5.l_2;
import p5.t_2;

import scheduling.b_2;

import app.library.r_2;

@u0_2(u0_2.a_2.LIBRARY_GROUP)
public class DelayedWorkTracker {

    public static final String TAG = l_2.f("DelayedWorkTracker");

    public final b_2 scheduler;
    public final t_2 runnableScheduler;
    /**
     * Keyed by workSpec.a and holds at most one pending runnable per id.
     */
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(
            @NonNull b_2 scheduler,
            @NonNull t_2 runnableScheduler) {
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
    public void schedule(@NonNull final r_2 workSpec) {
        // Cancel any runnable already pending for this id before adding the new one, so an id
        // never has two runs pending.
        Runnable existingRunnable = runnables.remove(workSpec.a);
        if (existingRunnable != null) {
            runnableScheduler.a(existingRunnable);
        }
        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                l_2.c().a(TAG, String.format("Scheduling work %s", workSpec.a));
                scheduler.a(workSpec);
            }
        };
        runnables.put(workSpec.a, newRunnable);
        long now = System.currentTimeMillis();
        // The delay is measured from wall-clock now. For example, a() of now + 5000 gives 5000. A
        // time already past gives a negative delay.
        long delay = workSpec.a() - now;
        runnableScheduler.b(delay, newRunnable);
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
            runnableScheduler.a(existingRunnable);
        }
    }
}
