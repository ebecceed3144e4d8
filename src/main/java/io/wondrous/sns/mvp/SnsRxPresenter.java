/*
 * Presenter base that collects RxJava subscriptions passed to add and disposes all of them when
 * the view detaches.
 */
package io.wondrous.sns.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SnsRxPresenter<T extends SnsView> extends SnsPresenterStub<T> {

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void onViewDetached() {
        // clear disposes every held subscription but leaves the container open, so add still works
        // after a later reattach.
        mDisposable.clear();
    }

    public void add(Disposable disposable) {
        mDisposable.add(disposable);
    }
}
