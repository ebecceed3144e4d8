/*
 * Implements RxTransformer with the same pair of schedulers for each Rx type: Flowable,
 * Observable, Completable and Single. Applied with compose(), it moves subscription and upstream
 * work to the io pool, while later operators and the subscriber run on the main thread.
 */
package io.wondrous.sns.data.rx;

import javax.inject.Inject;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the work on the io scheduler and hands the results to the Android main thread.
 */
public class AndroidRxTransformer implements RxTransformer {

    @Inject
    public AndroidRxTransformer() {
    }

    @Override
    public <T> FlowableTransformer<T, T> composeSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableTransformer completableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> SingleTransformer<T, T> composeSingleSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
