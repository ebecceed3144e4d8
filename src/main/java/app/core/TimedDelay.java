/*
 * Completable that signals the downstream after delay in unit, using the scheduler.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class TimedDelay extends CompletableBase {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler2 scheduler;

    public TimedDelay(long delay, TimeUnit timeUnit, Scheduler2 scheduler2) {
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler2;
    }

    @Override
    public final void subscribeActual(Downstream downstream) {
        TimerDisposable task = new TimerDisposable(downstream);
        // onSubscribe comes before scheduling so the downstream can dispose first.
        // DisposableHelper.replace then disposes the newly scheduled work if the holder is already
        // disposed.
        downstream.onSubscribe(task);
        DisposableHelper.replace(task, this.scheduler.scheduleDirect(task, this.delay, this.unit));
    }
}
