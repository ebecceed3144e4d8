/*
 * Maybe observer that moves each terminal signal onto a scheduler. a, c and onError store any
 * value or error, hand this Runnable to scheduler.c and keep the returned Disposable in the
 * AtomicReference, which first holds the upstream Disposable. run then delivers the stored signal
 * downstream from wherever the scheduler runs it. Downstream gets this object as its Disposable,
 * so disposing it acts on whatever the reference currently holds.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;

public final class ScheduledSingleObserver extends AtomicReference implements MaybeObserver, Disposable, Runnable {
    private static final long serialVersionUID = 8571289934935992137L;
    /**
     * Written before scheduling and set back to null in run before delivery, so each scheduled run
     * hands a stored value or error downstream only once.
     */
    public Object value;
    public Throwable error;
    public final MaybeObserver downstream;
    public final Scheduler scheduler;

    public ScheduledSingleObserver(MaybeObserver downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void a() {
        // Schedules run with no value or error stored, so run falls through to downstream.a().
        DisposableHelper.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void b(Disposable disposable) {
        // setOnce accepts only the first Disposable; only then does downstream receive this
        // object.
        if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.b(this);
        }
    }

    @Override
    public final void c(Object obj) {
        this.value = obj;
        // The value is stored before scheduling so run sees it; replace swaps the held Disposable
        // without disposing the previous one.
        DisposableHelper.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        DisposableHelper.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void run() {
        Throwable th = this.error;
        MaybeObserver observer = this.downstream;
        // An error takes precedence over a value; with neither, run signals downstream.a().
        if (th != null) {
            this.error = null;
            observer.onError(th);
            return;
        }
        Object obj = this.value;
        if (obj != null) {
            this.value = null;
            observer.c(obj);
        } else {
            observer.a();
        }
    }
}
