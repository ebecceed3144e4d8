/*
 * Holds one job and the Disposable of its single subscription. Errors go to ErrorCallback(23), and
 * completion goes to an empty action.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * A started job: start subscribes to it once, cancel drops it.
 */
public final class JobHandle {
    public final Completable job;
    public Disposable disposable;

    public JobHandle(Completable job) {
        this.job = job;
    }

    public void start() {
        // A second start does nothing, even after cancel, since disposable stays set.
        if (disposable == null) {
            disposable = job.subscribe(Functions.EMPTY_ACTION, new ErrorCallback(23));
        }
    }

    public void cancel() {
        // Before start, cancel does nothing, and the job can still be started later.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
