/*
 * Kotlin extensions that connect LiveData with RxJava sources. The map, switchMap and observe
 * helpers drop null values before the caller's lambda runs. Rx sources become LiveData in one of
 * two ways: the deprecated toLiveData goes through LiveDataReactiveStreams, and toLiveDataStream
 * subscribes when the LiveData becomes active and cancels when it becomes inactive. Observable,
 * Single and Maybe convert to Flowable and reuse the Flowable path. The onError variants wrap
 * items with toResult, pass failures to a consumer and emit only successful data.
 */
package com.meetme.util.androidx.lifecycle

import androidx.arch.core.util.Function
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.meetme.utils.rxjava.toResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.data.rx.Result
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * A null source value becomes null in the result without calling the lambda, so the lambda only
 * sees non-null input.
 */
fun <T, R> LiveData<T>.map(observer: (T) -> R): LiveData<R> = Transformations.map(this, Function {
    if (it != null) observer(it) else null
})

/**
 * A null source value yields a null inner LiveData, and Transformations.switchMap then leaves the
 * result with no backing source until a non-null value arrives.
 */
fun <T, R> LiveData<T>.switchMap(observer: (T) -> LiveData<R>?): LiveData<R> = Transformations.switchMap(this, Function {
    if (it != null) observer(it) else null
})

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = Transformations.distinctUntilChanged(this)


/**
 * The observer lambda is crossinline so it can be captured inside the Observer object, and null
 * values are never forwarded to it.
 */
inline fun <T> LiveData<T>.observeSafe(
    lifecycleOwner: LifecycleOwner,
    crossinline observer: (T) -> Unit
) = observe(lifecycleOwner, Observer<T> {
    if (it != null) {
        observer(it)
    }
})

/**
 * Observes only the next non-null value and then immediately removes the observer. This does not suppress
 * events that are repeated more than once.
 */
inline fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    crossinline observer: (T) -> Unit
) = observe(lifecycleOwner, object : Observer<T> {
    // This reads the LiveData's current value rather than the event, so a null value keeps the
    // observer registered. It is removed before the callback runs, so a value set from inside the
    // callback is not delivered to it again.
    override fun onChanged(event: T) {
        value?.let {
            removeObserver(this)
            observer(it)
        }
    }
})

/**
 * Observes only the next non-null value and then immediately removes the observer. This does not suppress
 * events that are repeated more than once.
 */
@JvmName("observeOnce")
fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) = observe(lifecycleOwner, object : Observer<T> {
    // This does the same as the inline version but takes an Observer, which lets Java callers use
    // it under the JvmName.
    override fun onChanged(event: T) {
        value?.let {
            removeObserver(this)
            observer.onChanged(it)
        }
    }
})

@Deprecated(
    "This implementation uses LiveDataReactiveStreams, which does not guarantee that all " +
    "emitted events will be received", ReplaceWith("toLiveDataStream()")
)
fun <T> Flowable<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)

@Deprecated(
    "This implementation uses LiveDataReactiveStreams, which does not guarantee that all " +
    "emitted events will be received", ReplaceWith("toLiveDataStream()")
)
/**
 * BUFFER queues every item until it is requested.
 */
fun <T> Observable<T>.toLiveData(): LiveData<T> = toLiveData(BackpressureStrategy.BUFFER)

fun <T> Observable<T>.toLiveData(strategy: BackpressureStrategy): LiveData<T> = LiveDataReactiveStreams.fromPublisher(toFlowable(strategy))

@Deprecated(
    "This implementation uses LiveDataReactiveStreams, which does not guarantee that all " +
    "emitted events will be received", ReplaceWith("toLiveDataStream()")
)
fun <T> Single<T>.toLiveData(): LiveData<T> = toFlowable().toLiveData()

@Deprecated(
    "This implementation uses LiveDataReactiveStreams, which does not guarantee that all " +
    "emitted events will be received", ReplaceWith("toLiveDataStream()")
)
fun <T> Maybe<T>.toLiveData(): LiveData<T> = toFlowable().toLiveData()

fun <T> Flowable<T>.toLiveDataStream(): LiveData<T> {
    return object: LiveData<T>() {
        /**
         * Items are delivered on the main thread because onNext assigns value, and LiveData allows
         * that only on the main thread.
         */
        private val publisher: Publisher<T> = this@toLiveDataStream
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * This holds the current subscriber, which is itself a reference to its Subscription.
         * onInactive can then cancel it, and the terminal callbacks clear it only while it is
         * still current.
         */
        val subscriber = AtomicReference<AtomicReference<Subscription>>()

        override fun onActive() {
            super.onActive()
            // Each activation builds a new subscriber, so going inactive and then active again
            // subscribes to the publisher again.
            val sub = object: AtomicReference<Subscription>(), Subscriber<T> {
                override fun onComplete() {
                    subscriber.compareAndSet(this, null)
                }

                override fun onSubscribe(s: Subscription?) {
                    // Only the first Subscription is kept, with an unbounded request, and any
                    // later one is cancelled.
                    if (compareAndSet(null, s)) {
                        s?.request(Long.MAX_VALUE)
                    } else {
                        s?.cancel()
                    }
                }

                override fun onNext(t: T) {
                    value = t
                }

                override fun onError(t: Throwable) {
                    // The reference is cleared before rethrowing, so a later onInactive does not
                    // cancel a subscription that has already finished.
                    subscriber.compareAndSet(this, null)
                    throw RuntimeException("LiveData does not handle errors. Errors from publishers" +
                            " should be handled upstream and propagated as state", t)
                }
            }
            subscriber.set(sub)
            publisher.subscribe(sub)
        }

        override fun onInactive() {
            super.onInactive()
            // getAndSet(null) cancels each subscriber at most once. After onComplete or onError
            // the reference is null and nothing is cancelled.
            subscriber.getAndSet(null)?.get()?.cancel()
        }
    }
}

fun <T> Observable<T>.toLiveDataStream(): LiveData<T> {
    // LATEST drops older queued items when the main thread falls behind and keeps only the newest
    // one.
    return toLiveDataStream(BackpressureStrategy.LATEST)
}

fun <T> Observable<T>.toLiveDataStream(strategy: BackpressureStrategy): LiveData<T> {
    return toFlowable(strategy).toLiveDataStream()
}

fun <T> Single<T>.toLiveDataStream(): LiveData<T> {
    return toFlowable().toLiveDataStream()
}

fun <T> Maybe<T>.toLiveDataStream(): LiveData<T> {
    return toFlowable().toLiveDataStream()
}

fun <T> Observable<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    // Failed results go to onError and are filtered out, so the LiveData only receives successful
    // data.
    return toResult()
        .doOnNext { result ->
            if (!result.isSuccess) {
                onError.accept(result.error);
            }
        }
        .filter { it.isSuccess }
        .map { it.data }
        .toLiveData()
}

fun <T> Flowable<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    return toResult()
        .doOnNext { result ->
            if (!result.isSuccess) {
                onError.accept(result.error);
            }
        }
        .filter { it.isSuccess }
        .map { it.data }
        .toLiveData();
}

/**
 * filter turns the Single into a Maybe, so a failed result completes empty after onError is
 * called.
 */
fun <T> Single<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    return toResult()
        .doOnSuccess { result ->
            if (!result.isSuccess) {
                onError.accept(result.error);
            }
        }
        .filter { it.isSuccess }
        .map { it.data }
        .toLiveData();
}

/**
 * The LiveData carries Result wrappers, so observers receive failures as values as well as
 * successes.
 */
fun <T> Observable<T>.toLiveResult(): LiveData<Result<T>> {
    return toResult().toLiveData()
}
