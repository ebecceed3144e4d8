/*
 * Rx helpers that run a callback once the source is subscribed, wrap emissions and errors in
 * Result, and build placeholder streams that fail with NotImplementedError.
 */
package io.wondrous.sns.util.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.data.rx.Result

/**
 * The empty source is subscribed after the receiver and completes at once, so the callback runs
 * during subscription, not when the upstream finishes.
 */
fun <T> Observable<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Observable<T> = mergeWith(Observable.empty<T>().doOnComplete(afterSubscribe))

fun <T> Flowable<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Flowable<T> = mergeWith(Flowable.empty<T>().doOnComplete(afterSubscribe))

/**
 * The single goes through Maybe so it can be merged; firstOrError then takes back its one success
 * value.
 */
fun <T> Single<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Single<T> = toMaybe()
        .mergeWith(Maybe.empty<T>().doOnComplete(afterSubscribe))
        .firstOrError()

fun Completable.doAfterSubscribe(afterSubscribe: () -> Unit): Completable = mergeWith(Completable.complete().doOnComplete(afterSubscribe))

/**
 * An error becomes a failed Result that ends the stream and is not rethrown.
 */
fun <T> Observable<T>.toResult(): Observable<Result<T>> = map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }

fun <T> todoSingle(): Single<T> = Single.error(NotImplementedError(TODO_EXCEPTION_MESSAGE))

fun <T> todoFlowable(): Flowable<T> = Flowable.error(NotImplementedError(TODO_EXCEPTION_MESSAGE))

fun todoCompletable(): Completable = Completable.error(NotImplementedError(TODO_EXCEPTION_MESSAGE))

fun <T> todoObservable(): Observable<T> = Observable.error(NotImplementedError(TODO_EXCEPTION_MESSAGE))

private const val TODO_EXCEPTION_MESSAGE = "Not implemented"
