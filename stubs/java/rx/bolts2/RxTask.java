// Stand-in for the RxBolts adapter (rx.bolts2), not the real library.
package rx.bolts2;

import bolts.Task;
import bolts.TaskCompletionSource;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

/**
 * Adapters between Bolts tasks and RxJava 2 streams.
 */
public final class RxTask {

    private RxTask() {
    }

    /**
     * Emits the task's result once it completes; fails with the task's error, with a
     * CancellationException when it is cancelled, or with a NoSuchElementException for a null
     * result.
     */
    public static <T> Single<T> single(Task<T> task) {
        return Single.create(emitter -> task.continueWith(t -> {
            if (t.isCancelled()) {
                emitter.onError(new CancellationException("Task was cancelled"));
            } else if (t.isFaulted()) {
                emitter.onError(t.getError());
            } else if (t.getResult() == null) {
                emitter.onError(new NoSuchElementException("Task completed with a null result"));
            } else {
                emitter.onSuccess(t.getResult());
            }
            return null;
        }));
    }

    /**
     * Emits the task's result and completes; a null result completes without an item. Fails
     * with the task's error, or with a CancellationException when it is cancelled.
     */
    public static <T> Observable<T> observable(Task<T> task) {
        return Observable.create(emitter -> task.continueWith(t -> {
            if (t.isCancelled()) {
                emitter.onError(new CancellationException("Task was cancelled"));
            } else if (t.isFaulted()) {
                emitter.onError(t.getError());
            } else {
                T result = t.getResult();
                if (result != null) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
            return null;
        }));
    }

    /**
     * A task that subscribes to the observable and completes with its first item (then
     * disposes of the subscription), with null when it completes empty, or fails with its error
     * (an Exception; another Throwable is wrapped in one).
     */
    public static <T> Task<T> forTask(Observable<T> observable) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Disposable ignored = observable.subscribeWith(new DisposableObserver<T>() {
            @Override
            public void onNext(T value) {
                source.trySetResult(value);
                dispose();
            }

            @Override
            public void onError(Throwable error) {
                source.trySetError(error instanceof Exception ? (Exception) error : new RuntimeException(error));
            }

            @Override
            public void onComplete() {
                source.trySetResult(null);
            }
        });
        return source.getTask();
    }
}
