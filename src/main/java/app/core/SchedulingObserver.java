/*
 * Observer that delivers completion or error to a downstream on the given scheduler instead of on
 * the calling thread. The atomic reference holds the upstream disposable, then the scheduled task,
 * so dispose cancels whichever is current.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SchedulingObserver extends AtomicReference<Disposable> implements Downstream, Disposable, Runnable
{
    public Throwable error;

    public final Downstream downstream;

    public final Scheduler scheduler;

    private static final long serialVersionUID = 8571289934935992137L;

    @Override
    public final void onSubscribe(
        Disposable d
    ) {
        // setOnce accepts only the first disposable; on success the downstream receives this
        // object as its handle.
        if (DisposableHelper.setOnce(this, d))
        {
            downstream.onSubscribe(this);
        }

        return;
    }

    @Override
    public final void dispose()
    {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onComplete()
    {
        Disposable d = scheduler.scheduleDirect(this);
        // replace swaps in the scheduled task without disposing the upstream one.
        DisposableHelper.replace(this, d);
    }

    @Override
    public final void onError( Throwable e )
    {
        // The error is stored before scheduling so run can tell error from completion.
        this.error = e;
        Disposable d = scheduler.scheduleDirect(this);
        DisposableHelper.replace(this, d);
    }

    @Override
    public final void run()
    {
        Throwable e = error;
        Downstream observer = this.downstream;
        if (e != null)
        {
            this.error = null;
            observer.onError(e);
        }
        else {
            observer.onComplete();
        }
    }

    public SchedulingObserver(
        Downstream observer,
        Scheduler scheduler
    ) {
        this.downstream = observer;
        this.scheduler = scheduler;
    }
}
