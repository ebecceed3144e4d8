/*
 * Runs a task repeatedly at a fixed rate on a scheduler, rescheduling itself after each run while
 * its task reference is not disposed. Each next start is a tick counter times the period plus a
 * drift offset. The drift is reset whenever the clock is found outside the expected window. The
 * reference is replaced with each new scheduled handle, so disposing it stops the chain.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class PeriodicTask implements Runnable {
    public final Object task;
    public final TaskReference taskRef;
    public final long period;
    public long lastRunTime;
    /**
     * Offset in nanoseconds added to tickCount * period to give the absolute start time of a tick.
     */
    public long drift;
    public long tickCount;
    public final Scheduler scheduler;

    public PeriodicTask(Scheduler scheduler, long drift, Runnable task,
                          long lastRunTime, TaskReference taskRef, long period) {
        this.scheduler = scheduler;
        this.task = task;
        this.taskRef = taskRef;
        this.period = period;
        this.lastRunTime = lastRunTime;
        this.drift = drift;
    }

    @Override
    public void run() {
        ((Runnable) this.task).run();
        AtomicReference reference = this.taskRef;
        // The task has already run once more at this point; a disposed reference only prevents the
        // next run.
        if (!DisposableHelper.isDisposed((Disposable) reference.get())) {
            TimeUnit unit = TimeUnit.NANOSECONDS;
            Scheduler sched = this.scheduler;
            long time = Scheduler2.now(unit);
            long slack = Scheduler2.slackNanos;
            long lastRunTime = this.lastRunTime;
            long period = this.period;
            long futureTime;
            // Inside the expected window keep the fixed-rate schedule, otherwise restart it from now.
            if (time + slack >= lastRunTime && time < lastRunTime + period + slack) {
                long drift = this.drift;
                // Example: with period 100, drift 0 and tickCount 4, the tick becomes 5 and the
                // next start is 5*100+0 = 500, so the scheduler delay is 500 minus the current
                // time.
                futureTime = (this.tickCount += 1L) * period + drift;
            } else {
                futureTime = time + period;
                // Example: at time 1000 with period 100 and tickCount moving from 5 to 6, the next
                // start is 1100 and the drift becomes 1100-600 = 500, so the following tick lands
                // at 7*100+500 = 1200.
                this.drift = futureTime - period * (this.tickCount += 1L);
            }
            // Kept so the next run can check that the clock moved by about one period.
            this.lastRunTime = time;
            DisposableHelper.replace(reference,
                sched.schedule(this, futureTime - time, unit));
        }
    }
}
