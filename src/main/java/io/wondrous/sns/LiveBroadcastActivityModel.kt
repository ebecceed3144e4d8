package io.wondrous.sns

import android.os.Bundle
import com.meetme.utils.rxjava.plusAssign
import com.selvetor.rx.StubSubscriber
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.internal.util.ArrayListSupplier
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import java.util.concurrent.TimeUnit

class LiveBroadcastActivityModel(
    private val videoRepo: VideoRepository,
    private val tracker: SnsTracker,
    private val likesLimit: Int = 30,
    private val likesDelayMs: Long = 3000
) {

    private val likesSubject = PublishSubject.create<BroadcastLikeRequest>()
    private val disposables = CompositeDisposable()

    data class BroadcastLikeRequest(val broadcastId: String, val viewerId: String)

    fun sendLike(broadcastId: String, viewerId: String) {
        likesSubject.onNext(BroadcastLikeRequest(broadcastId, viewerId))
    }

    /**
     * The last buffer argument restarts the time window whenever the count limit is hit, so a full
     * batch of 30 resets the 3 second timer for that broadcast.
     */
    private fun likesObservable(): Observable<Boolean> {
        return likesSubject
            .groupBy { it.broadcastId }
            .flatMap { observable ->
                // Likes are sent with threshold = {likesLimit} or buffer={likesDelayMs}.
                // Example:
                // 3 videos are sending likes. A > 12, B > 20, C > 1
                // Imagine A, B and C sending likes with different rate, each key will buffer locally
                // until 30 likes is collected or 3 seconds passed, whichever comes first.
                // In the example beside, A will sent the 30 likes every 2 sec cycle, B 30 each second
                // and C will wait 3 seconds and send just 1 like.
                observable
                    .buffer(likesDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation(), likesLimit, ArrayListSupplier.asCallable(), true)
                    .filter { it.isNotEmpty() }
                    .flatMap { likes ->
                        val broadcastId = likes[0].broadcastId
                        // A batch is grouped by broadcast only, so the first item's viewer is used
                        // for all likes in it.
                        val viewerId = likes[0].viewerId
                        val count = likes.size
                        // Tracking happens before the request, so failed sends are still counted.
                        trackSendLikesEvent(count)
                        videoRepo.likeBroadcast(broadcastId, viewerId, count)
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                    }
                    .onErrorResumeNext(Observable.just(false))
            }.subscribeOn(Schedulers.io())
    }

    private fun trackSendLikesEvent(count: Int) {
        val bundle = Bundle(1)
        bundle.putInt("count", count)
        tracker.track(TrackingEvent.HEARTS_SENT, bundle)
    }

    /**
     * Nothing is buffered until this subscribes, because likesSubject is hot and drops likes sent
     * with no subscriber.
     */
    fun register() {
        disposables += likesObservable().subscribeWith(StubSubscriber())
    }

    /**
     * clear() keeps the container usable so register() can be called again; pending buffered likes
     * are lost.
     */
    fun unregister() {
        disposables.clear()
    }
}
