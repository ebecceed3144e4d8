package com.meetme.broadcast.service

import com.meetme.broadcast.event.ChannelRequestedEvent
import io.reactivex.Maybe
import io.reactivex.Single

private val JoinOptions.isUidAuto: Boolean
    get() {
        // A uid of zero means the uid is left for the server to assign.
        return uid == 0
    }

private fun JoinOptions.asJoinRequestedEvent() = ChannelRequestedEvent(channel, uid, switchChannel)


/**
 * Much like RxJava's [Single.doAfterSuccess], but invokes [afterSubscribe] right after subscription instead
 * of after success.
 */
private fun <T> Single<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Single<T> {
    // The empty Maybe completes on subscribe, running the callback while the source is still
    // pending; firstOrError then takes the source's value.
    return this
        .toMaybe()
        .mergeWith(Maybe.empty<T>().doOnComplete(afterSubscribe))
        .firstOrError()
}
