package app.core;

import java.util.concurrent.atomic.AtomicReference;

import app.core.m51;
import app.core.s83;
import app.core.t51;
import app.core.w42;

/**
 * Holds one value or error and replays it to downstream on the scheduler; the AtomicReference
 * stores the current disposable.
 */
public final class ScheduledSingleObserver extends AtomicReference implements s83, m51, Runnable {
    private static final long serialVersionUID = 8571289934935992137L;
    public Object value;
    public Throwable error;
    public final s83 downstream;
    public final w42 scheduler;

    public ScheduledSingleObserver(s83 downstream, w42 scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void a() {
        // Each signal replaces the pending scheduled task with a new run of this.
        t51.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void b(m51 disposable) {
        // downstream is subscribed only when this is the first disposable set.
        if (t51.setOnce(this, disposable)) {
            this.downstream.b(this);
        }
    }

    @Override
    public final void c(Object obj) {
        this.value = obj;
        t51.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void dispose() {
        t51.dispose(this);
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        t51.replace(this, this.scheduler.c(this));
    }

    @Override
    public final void run() {
        Throwable th = this.error;
        s83 observer = this.downstream;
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
