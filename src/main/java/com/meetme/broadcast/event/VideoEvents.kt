/*
 * Turns engine callbacks registered on a BroadcastService into one shared Flowable of
 * StreamingEvent. Because of share, the listeners are added only when the first subscriber
 * arrives. They are removed again once every subscriber has cancelled. Each subscription adds a
 * cancel hook to a composite, so dispose cancels every subscription that is still tracked.
 */
package com.meetme.broadcast.event

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.event.internal.DebugEmittingListener
import com.meetme.broadcast.event.internal.EmittingListener
import com.meetme.broadcast.event.internal.LoggingAgoraListener
import com.meetme.util.annotation.Mockable

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.CancellableDisposable

@Mockable
open class VideoEvents(
    service: BroadcastService,
    debugging: Boolean
) : Disposable {

    /**
     * Holds one cancel hook per subscription. Clearing it cancels those subscriptions, but the
     * composite stays usable, so isDisposed keeps returning false.
     */
    private val disposables = CompositeDisposable()

    /**
     * With BUFFER, events queue without bound when a subscriber is slow.
     */
    private val streamingEvents: Flowable<StreamingEvent> =
        Flowable.create<StreamingEvent>({ emitter ->
            val listeners = mutableListOf<IRtcEngineEventHandler>(
                EmittingListener(emitter)
            ).apply {
                // Debug listeners push into the same emitter, so their events join the single
                // stream.
                if (debugging) {
                    add(DebugEmittingListener(emitter))
                    add(LoggingAgoraListener())
                }
            }

            // The hook is set before registering, so removal is in place once listeners exist. It
            // runs when the shared upstream is cancelled.
            emitter.setCancellable { listeners.forEach(service::removeListener) }
            listeners.forEach(service::addListener)
        }, BackpressureStrategy.BUFFER)
            .share()
            .doOnSubscribe { disposables.add(CancellableDisposable { it.cancel() }) }

    override fun isDisposed(): Boolean = disposables.isDisposed

    /**
     * Cancelling each recorded subscription lets share drop upstream when none remain, which
     * removes the listeners.
     */
    override fun dispose() = disposables.clear()

    fun events(): Flowable<StreamingEvent> = streamingEvents
}
