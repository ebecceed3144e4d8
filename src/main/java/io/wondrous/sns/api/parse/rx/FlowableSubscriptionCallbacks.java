/*
 * Bridges Parse Live Query callbacks into an RxJava FlowableEmitter. Each subscription event
 * becomes a ParseLiveEvent pushed downstream, while query, client and socket errors end the stream
 * with that error. Subscribe, unsubscribe, connect and disconnect notifications do nothing, so a
 * dropped connection alone does not end the stream. One instance serves both as the subscription
 * callback and as the client listener, so errors from either path reach the same emitter.
 */
package io.wondrous.sns.api.parse.rx;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.FlowableEmitter;
import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.live.SubscriptionCallbacks;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;

class FlowableSubscriptionCallbacks<T extends ParseObject> implements SubscriptionCallbacks<T>, LiveQueryClients.LiveQueryListener {

    @NonNull
    private final FlowableEmitter<ParseLiveEvent<T>> mEmitter;

    FlowableSubscriptionCallbacks(@NonNull FlowableEmitter<ParseLiveEvent<T>> emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onSubscribe(@NonNull ParseQuery<T> query) {
    }

    @Override
    public void onEvents(@NonNull ParseQuery<T> query, @NonNull SubscriptionHandling.Event event, @NonNull T userDataObject) {
        // Pairs the event kind reported by the subscription with the object it concerns, then
        // emits the pair.
        mEmitter.onNext(new ParseLiveEvent<>(event, userDataObject));
    }

    @Override
    public void onError(@NonNull ParseQuery<T> query, @NonNull LiveQueryException exception) {
        // After the first onError the emitter is terminated, so RxJava ignores later events and
        // errors sent to it.
        mEmitter.onError(exception);
    }

    @Override
    public void onUnsubscribe(@NonNull ParseQuery<T> query) {
    }

    @Override
    public void onLiveQueryClientConnected(@NonNull ParseLiveQueryClient parseLiveQueryClient) {
    }

    /**
     * Ignored even when the disconnect was not user initiated; only the error callbacks end the
     * stream.
     */
    @Override
    public void onLiveQueryClientDisconnected(@NonNull ParseLiveQueryClient parseLiveQueryClient, boolean userInitiated) {
    }

    @Override
    public void onLiveQueryError(@NonNull ParseLiveQueryClient parseLiveQueryClient, @NonNull LiveQueryException exception) {
        mEmitter.onError(exception);
    }

    @Override
    public void onSocketError(@NonNull ParseLiveQueryClient parseLiveQueryClient, @NonNull Throwable throwable) {
        mEmitter.onError(throwable);
    }
}
