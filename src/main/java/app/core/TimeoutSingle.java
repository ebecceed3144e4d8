/*
 * On subscription, gives the observer a state object as its Disposable, then schedules that state
 * to run once after the configured delay on the scheduler.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class TimeoutSingle extends Observable {
    public final long timeout;
    public final Scheduler2 scheduler;
    public final TimeUnit unit;

    public TimeoutSingle(long timeout2, TimeUnit unit2, Scheduler2 scheduler2) {
        this.timeout = timeout2;
        this.unit = unit2;
        this.scheduler = scheduler2;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        ObserverState state = new ObserverState(observer);
        observer.onSubscribe(state);
        long timeout2 = this.timeout;
        TimeUnit unit2 = this.unit;
        // trySet stores the scheduled task only into an empty slot; if the state is already
        // disposed, the task is disposed instead.
        DisposableHelper.trySet(state, this.scheduler.scheduleDirect(state, timeout2, unit2));
    }
}
