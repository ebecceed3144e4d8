package com.meetme.utils.rxjava

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Timed
import io.wondrous.sns.data.rx.Result
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Allows [disposable] to be added to the [CompositeDisposable] via operator overload.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}

/**
 * Errors become a failed Result followed by completion, so the stream ends instead of erroring.
 * Items emitted before the error keep their order.
 */
fun <T> Observable<T>.toResult(): Observable<Result<T>> =
    map { Result.success(it) }.onErrorReturn { Result.fail(it) }

fun <T> Flowable<T>.toResult(): Flowable<Result<T>> =
    map { Result.success(it) }.onErrorReturn { Result.fail(it) }

fun <T> Single<T>.toResult(): Single<Result<T>> =
    map { Result.success(it) }.onErrorReturn { Result.fail(it) }

/**
 * Only successful results pass, and their data is unwrapped. Failures are dropped here and are
 * read through error().
 */
fun <T> Observable<Result<T>>.success(): Observable<T> = this.filter { it.isSuccess }.map { it.data }
fun <T> Observable<Result<T>>.error(): Observable<Throwable> = this.filter { !it.isSuccess }.map { it.error }

/**
 * refCount() connects on the first subscriber and disconnects when the last one disposes. A later
 * subscriber gets up to bufferSize of the most recent items replayed.
 */
inline fun <reified T: Any> Observable<T>.shareReplay(bufferSize: Int = 1): Observable<T> =
    replay(bufferSize).refCount()

/**
 * Switches to the [other] source if the first event of this Observable does not occur within the specified
 * [timeout]
 *
 * This operator only applies the timeout to the first item emitted by the current Observable whereas [io.reactivex.Observable.timeout]
 * will timeout at any given moment between emitted items. Because of this different behavior, it needs its own
 * operator. It can be used in the same places as the `.timeout` operator.
 */
inline fun <reified T : Any> Observable<T>.timeoutFirst(timeout: Long, timeUnit: TimeUnit, other: ObservableSource<T>): Observable<T> {
    // share() makes take(1) and skip(1) use one upstream subscription; without it the source would
    // be subscribed twice and could emit different sequences to each branch. If the first item
    // times out, skip(1) still listens to the shared source, so later items can still be merged in
    // after the fallback.
    val sharedObservable = share()
    return sharedObservable
        .take(1)
        .timeout(timeout, timeUnit, other)
        .mergeWith(sharedObservable.skip(1))
}

/**
 * Used to keep resuming a Flowable on an error event to an empty flowable
 */
fun <T : Any> resumeEmptyFlowable(): Function<in Throwable, out Publisher<out T>> = Function<Throwable, Publisher<out T>> {
    Flowable.empty<T>()
}

/**
 * Resumes with an empty flowable if the vanilla onErrorResumeNext operator receives an error event
 * If [onError] is given actions will be executed on an error event such as if doOnError was called
 */
inline fun <reified T : Any?> Flowable<T>.onErrorComplete(crossinline onError: (Throwable) -> Unit = { _ -> }): Flowable<T>
        = onErrorResumeNext(Function<Throwable, Publisher<out T>> { throwable: Throwable ->
    onError(throwable)
    Flowable.empty<T>()
})

/**
 * Used to keep resuming an Observable on an error event to an empty Observable
 */
fun <T : Any> resumeEmptyObservable(): Function<in Throwable, out Observable<out T>> = Function<Throwable, Observable<T>> { _ ->
    Observable.empty()
}

/**
 * Resumes with an empty Observable if the vanilla onErrorResumeNext operator receives an error event
 * If [onError] is given, actions will be executed on an error event such as if doOnError was called
 */
inline fun <reified T : Any?> Observable<T>.onErrorComplete(crossinline onError: (Throwable) -> Unit = { _ -> }): Observable<T>
        = onErrorResumeNext(Function<Throwable, Observable<T>> { throwable: Throwable ->
    onError(throwable)
    // The error is consumed. Subscribers see a normal completion after any items that were already
    // emitted.
    Observable.empty<T>()
})

inline fun <reified Source : Any, reified Other : Any, reified Result : Any>
Observable<Source>.combineWith(other: ObservableSource<Other>, crossinline combiner: (Source, Other) -> Result): Observable<Result>
        = Observable.combineLatest(this, other, BiFunction { first : Source, second: Other ->
            combiner(first, second)
        })

/**
 * Turns a value into an Observable. If the value is null, an empty Observable is emitted.
 */
inline fun <reified T: Any> T?.toObservable(): Observable<T>
        = if (this == null) Observable.empty() else Observable.just(this)

/**
 * Turns a nullable boolean into an observable.
 * If the value is true, only then will it be emitted, otherwise the resulting Observable is empty.
 */
fun Boolean?.trueOrEmpty(): Observable<Boolean> =
    if (this == true) Observable.just(this) else Observable.empty()

/**
 * Timestamps a Single that emits 1 event only.
 */
inline fun <reified T> Single<T>.timed(): Single<Timed<T>>
        = toObservable().timed().singleOrError()

/**
 * Timestamps emitted items just like the base Rx method, except that the time
 * emitted is the duration the item took to be emitted, not its timestamp relative
 * to the subscription.
 */
fun <T> Observable<T>.timed(): Observable<Timed<T>> = compose { upstream ->
    Observable.just(true).timestamp().flatMap { startTime ->
        upstream.timestamp().map { upstreamTimedResult ->
            Timed(
                upstreamTimedResult.value(),
                upstreamTimedResult.time(TimeUnit.MILLISECONDS) - startTime.time(TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS
            )
        }
    }
}
