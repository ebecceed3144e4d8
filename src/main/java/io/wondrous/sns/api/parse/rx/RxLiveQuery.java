/*
 * Turns a Parse Live Query into one shared RxJava Flowable of live events per query, cached in a
 * concurrent map until it terminates. On subscription it acquires LiveQueryClients for the key,
 * starts connectivity monitoring and subscribes the query with a five-second timeout. It then
 * streams events through a FlowableSubscriptionCallbacks that is also installed as the client
 * listener. When the stream ends or is cancelled, the query is unsubscribed, the listener cleared
 * and the client released. Subscribe and stream failures go to the optional logger.
 */
package io.wondrous.sns.api.parse.rx;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.Bundles;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.logger.SnsLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RxLiveQuery {

    /**
     * Keyed by the ParseQuery object alone, not by the client key string, so a later call with an
     * equal query and a different key returns the first flowable.
     */
    private final Map<ParseQuery, Flowable<?>> mCachedObservable = new ConcurrentHashMap<>();

    private Context mContext;

    private final SnsLogger mLogger;

    public RxLiveQuery(@NonNull Context context, @Nullable SnsLogger logger) {
        mContext = context;
        mLogger = logger;
    }

    @NonNull
    public <T extends ParseObject> Flowable<ParseLiveEvent<T>> events(@NonNull String key, @NonNull ParseQuery<T> query) {
        Flowable<ParseLiveEvent<T>> observable = (Flowable<ParseLiveEvent<T>>) mCachedObservable.get(query);

        if (observable == null) {
            // share lets all subscribers use one live subscription, opened for the first
            // subscriber and torn down when the last one cancels. doOnTerminate drops the cache
            // entry only on completion or error. After a plain cancel the cached flowable stays
            // and reconnects for the next subscriber.
            observable = createFlowable(key, query)
                    .doOnTerminate(() -> mCachedObservable.remove(query))
                    .share();
            mCachedObservable.put(query, observable);
        }

        return observable;
    }

    @NonNull
    private <T extends ParseObject> Flowable<ParseLiveEvent<T>> createFlowable(@NonNull String key, @NonNull ParseQuery<T> query) {
        // Flowable.using builds a fresh client resource for each upstream subscription and runs
        // the cleanup below on error, completion or cancel.
        return Flowable.using(
                // Resource factory
                () -> LiveQueryClients.get(key).withLogger(mLogger),
                // Flowable factory
                (liveQueryClients) -> {
                    liveQueryClients.startMonitoringConnectivity(mContext);

                    // Events are only streamed after the server confirms the subscription, because
                    // flatMapPublisher waits for the Single's success.
                    return subscribeToQuerySingle(liveQueryClients.getLiveQueryClient(), query)
                            .flatMapPublisher((subscriptionHandler) -> subscribedEventsPublisher(liveQueryClients, query, subscriptionHandler));
                },
                // Resource cleanup
                (liveQueryClients) -> {
                    // The query is unsubscribed before the listener is cleared and the client
                    // released, so no callback reaches the finished emitter through the listener.
                    liveQueryClients.getLiveQueryClient().unsubscribe(query);
                    liveQueryClients.setListener(null);
                    liveQueryClients.release();
                }
        );
    }

    @NonNull
    private <T extends ParseObject> Single<SubscriptionHandling<T>> subscribeToQuerySingle(@NonNull ParseLiveQueryClient client, @NonNull ParseQuery<T> query) {
        return Single
                .create((SingleOnSubscribe<SubscriptionHandling<T>>) e -> {
                    // Start a Live Query subscription
                    SubscriptionHandling<T> handling = client.subscribe(query);
                    // Success comes only from the server's subscribe confirmation; without it
                    // within five seconds, timeout fails the Single with a TimeoutException, which
                    // is logged and then triggers the resource cleanup.
                    handling.handleSubscribe((subQuery) -> {
                        // Query is now successfully subscribed
                        e.onSuccess(handling);
                    });
                })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(error -> {
                    // Logging is skipped with a null logger, but the error still propagates
                    // downstream.
                    if (mLogger != null) {
                        mLogger.trackException(error);
                        mLogger.track(SnsParseLoggedEvent.LIVEQUERY_SUBSCRIBE_ERROR,
                                Bundles.builder()
                                        .putString("error", String.valueOf(error))
                                        .putString("query.class", query.getClassName())
                                        .build());
                    }
                });
    }

    @NonNull
    private <T extends ParseObject> Publisher<ParseLiveEvent<T>> subscribedEventsPublisher(
            @NonNull LiveQueryClients liveQueryClients,
            @NonNull ParseQuery<T> query,
            @NonNull SubscriptionHandling<T> subscriptionHandler
    ) {
        // BUFFER queues events without bound when downstream is slower than the server, rather
        // than dropping them.
        return Flowable.<ParseLiveEvent<T>>create(e -> {
            // Use our Subscription callback to transform callbacks into an event stream
            FlowableSubscriptionCallbacks<T> callbacks = new FlowableSubscriptionCallbacks<>(e);
            // Save away listener so errors can be propagated early
            liveQueryClients.setListener(callbacks);
            // Then provide callback to subscription handler
            subscriptionHandler.handleEvents(callbacks);
        }, BackpressureStrategy.BUFFER)
                .doOnError(error -> {
                    // Logged under LIVEQUERY_ERROR so failures after subscribing can be told apart
                    // from subscribe failures.
                    if (mLogger != null) {
                        mLogger.trackException(error);
                        mLogger.track(SnsParseLoggedEvent.LIVEQUERY_ERROR,
                                Bundles.builder()
                                        .putString("error", String.valueOf(error))
                                        .putString("query.class", query.getClassName())
                                        .build());
                    }
                });
    }
}
