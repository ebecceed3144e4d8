/*
 * Runs one page load at a time. paginate marks the helper busy, wraps the subclass's onPaginate in
 * an Observable, and maps its signals back to the success or error hooks, which clear the busy
 * flag. Subclasses that override the hooks should call super to keep the flags right.
 */
package com.selvetor.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RecyclerPaginationHelper {

    private boolean mPaginating;
    private boolean mHasPaginated;

    public void paginate() {
        // A call made while a load is in flight is dropped, so a burst of calls starts only one
        // load.
        if (!isPaginating()) {
            onPaginateStarted();

            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) {
                    // A false result means there was nothing to load, and completing at once still
                    // runs onPaginateSuccess and clears the busy flag. On true, the subclass must
                    // signal the emitter itself, or mPaginating stays true and later paginate
                    // calls do nothing.
                    if (!onPaginate(emitter)) {
                        emitter.onComplete();
                    }
                }
            }).subscribe(new Observer<Void>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Void o) {
                    onPaginateSuccess();
                }

                @Override
                public void onError(Throwable throwable) {
                    onPaginateError(throwable);
                }

                @Override
                public void onComplete() {
                    onPaginateSuccess();
                }
            });
        }

    }

    protected abstract boolean onPaginate(ObservableEmitter emitter);

    protected void onPaginateError(Throwable throwable) {
        onPaginateFinished();
    }

    protected void onPaginateStarted() {
        mPaginating = true;
    }

    protected void onPaginateSuccess() {
        mHasPaginated = true;
        onPaginateFinished();
    }

    protected void onPaginateFinished() {
        mPaginating = false;
    }

    public boolean isPaginating() {
        return mPaginating;
    }

    public boolean isAtTheBeginning() {
        return mHasPaginated;
    }
}
