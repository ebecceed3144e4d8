/*
 * A Completable that picks its work only when subscribed. Each subscription runs the stored job
 * again, so subscribing twice runs a kind 2 action twice.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;

/**
 * A job as a Completable: kind 2 runs an action (a repository step), kind 3 runs a whole
 * Completable sequence.
 */
public final class JobAdapter extends Completable {
    public final int kind;
    public final Object job;

    public JobAdapter(int kind, Object job) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // Any kind other than 2, not only 3, casts job to Completable; a job of the wrong class
        // throws at subscription.
        if (kind == 2) {
            Completable.fromAction((Action) job).subscribe(observer);
        } else {
            ((Completable) job).subscribe(observer);
        }
    }
}
