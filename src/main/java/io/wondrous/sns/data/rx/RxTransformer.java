/*
 * Supplies transformers that apply a scheduler policy to Flowable, Observable, Completable and
 * Single chains through compose. NOOP_TRANSFORMER returns every upstream unchanged, so work stays
 * on whatever threads the source already uses.
 */
package io.wondrous.sns.data.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public interface RxTransformer {
    <T> FlowableTransformer<T, T> composeSchedulers();
    <T> ObservableTransformer<T, T> composeObservableSchedulers();
    CompletableTransformer completableSchedulers();
    <T> SingleTransformer<T, T> composeSingleSchedulers();

    /**
     * Identity transformers for each of the four stream types, usable wherever no scheduler
     * switching is wanted.
     */
    RxTransformer NOOP_TRANSFORMER = new RxTransformer() {
        @Override
        public <T> FlowableTransformer<T, T> composeSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public CompletableTransformer completableSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> SingleTransformer<T, T> composeSingleSchedulers() {
            return upstream -> upstream;
        }
    };
}
