/*
 * Keeps one shared OkHttp websocket and turns it into hot per-topic streams of TopicEvent.
 * mSocketTask opens the socket when the first subscriber arrives, replays the current socket to
 * later subscribers, and closes it after a reuse timeout once nobody is subscribed. All socket
 * callbacks go to the single mWebsocketListener, which hands them on to the stream, failure,
 * connecting and adapter listeners that the streams add and remove. events() caches one publisher
 * per topic: it subscribes to the topic on the socket, retries with backoff, and then filters the
 * shared message stream by topic. presence() keeps a presence subscription open until its caller
 * disposes it.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;
import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException;
import io.wondrous.sns.api.tmg.exception.RetryException;
import io.wondrous.sns.api.tmg.realtime.internal.CompositeWebsocketListener;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeLoggedEvent;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketConnectingListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketFailureListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.RetryWhen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * API for TMG Realtime: manages the websocket connection and subscriptions to topics and presence.
 */
@Singleton
public class TmgRealtimeApi {

    private static final String TAG = TmgRealtimeApi.class.getSimpleName();

    private final SnsLogger mLogger;
    private final OkHttpClient mOkHttpClient;

    /**
     * Keyed by the slash-prefixed topic, so "chat" and "/chat" share one entry, and an entry is
     * removed when its publisher terminates.
     */
    final Map<String, Flowable<TopicEvent>> mTopicPublishers = new ConcurrentHashMap<>();
    /**
     * The only listener handed to OkHttp, and it fans every socket callback out to the delegates
     * added to it.
     */
    final CompositeWebsocketListener mWebsocketListener = new CompositeWebsocketListener();

    private final Gson mGson;
    private final TmgUserApi mUserApi;

    private final Flowable<TopicEvent> mTopicEventObservable;
    private final Flowable<SocketEnvelopeMessage> mStreamPublisher;
    private final Observable<WebSocket> mSocketTask;

    /**
     * 1000 is the normal-closure code defined by the WebSocket protocol.
     */
    private static final int CLOSE_CODE_NORMAL = 1000;

    @Inject
    TmgRealtimeApi(SnsLogger logger,
                   @TmgRealtime OkHttpClient client,
                   TmgUserApi userApi,
                   TmgApiConfig config,
                   TmgRealtimeConfig realtimeConfig,
                   @TmgRealtime Gson gson,
                   @TmgRealtime Observable<TopicEvent> topicEvents) {
        mLogger = logger;
        mOkHttpClient = client;
        mUserApi = userApi;
        mGson = gson;

        // Uses the DROP strategy, so injected events that arrive while downstream has no
        // outstanding demand are discarded instead of buffered.
        mTopicEventObservable = topicEvents.toFlowable(BackpressureStrategy.DROP)
                .observeOn(Schedulers.io());

        // The listener is registered only while the shared stream has subscribers, and the
        // cancellable removes it when the last one leaves and share() disposes upstream.
        mStreamPublisher = Flowable.<SocketEnvelopeMessage>create(emitter -> {
            WebSocketStreamCallbacks stream = new WebSocketStreamCallbacks(emitter, mGson);
            mWebsocketListener.addListener(stream);
            emitter.setCancellable(() -> mWebsocketListener.removeListener(stream));
        }, BackpressureStrategy.BUFFER).share();

        // Both listeners are added before newWebSocket is called, so no connect or failure
        // callback can fire before a listener is there to forward it to the emitter.
        mSocketTask = Observable.<WebSocket>create(emitter -> {
            final SocketFailureListener failureListener = new SocketFailureListener(emitter);
            mWebsocketListener.addListener(failureListener);

            final SocketConnectingListener connectingListener = new SocketConnectingListener(emitter, mGson);
            // The connecting listener gets its own removal action, separate from the emitter's
            // cancellable below.
            connectingListener.setCancellable(() -> mWebsocketListener.removeListener(connectingListener));
            mWebsocketListener.addListener(connectingListener);

            Request req = new Request.Builder()
                    .url(config.getWebSocketUrl())
                    .build();
            WebSocket webSocket = mOkHttpClient.newWebSocket(req, mWebsocketListener);
            // On disposal, after the refCount timeout, the failure listener is detached and the
            // socket is closed with the normal code.
            emitter.setCancellable(() -> {
                mWebsocketListener.removeListener(failureListener);
                webSocket.close(CLOSE_CODE_NORMAL, "Client disconnected");
            });
        })
                .doOnError(err -> {
                    // A refused connection logs the user out as a side effect, and the error still
                    // reaches downstream.
                    if (err instanceof ConnectionRefusedException) {
                        mUserApi.logout();
                    }
                })
                .replay(1)
                .refCount(1, realtimeConfig.getSocketReuseTimeoutInSecs(), TimeUnit.SECONDS);
    }

    /**
     * @return the user id or null if none could be found
     * @deprecated Use {@link TmgUserApi#currentUserId()} instead
     */
    @Deprecated
    public String getUserId() {
        return mUserApi.cachedUserId();
    }

    public void addStreamSocketListener(RealtimeSocketListener socketListener) {
        // Each call adds another adapter and nothing here removes it, so repeated calls add
        // listeners that stay for the life of this singleton.
        mWebsocketListener.addListener(new StreamWebsocketAdapter(socketListener));
    }

    /**
     * @return the hot observable of this topic, automatically appending the leading slash if it doesn't exist
     */
    public Flowable<TopicEvent> events(String topic) {
        // Adds the leading slash so that cache keys and the topic matching in createTopicPublisher
        // use one form.
        if (!topic.startsWith("/")) {
            topic = "/" + topic;
        }

        Flowable<TopicEvent> publisher = mTopicPublishers.get(topic);
        if (publisher == null) {
            final String key = topic;
            // The injected events are merged without the topic filter, so every topic publisher
            // also emits every injected event.
            publisher = Flowable.merge(createTopicPublisher(topic), mTopicEventObservable)
                    .doOnTerminate(() -> mTopicPublishers.remove(key))
                    .share();
            mTopicPublishers.put(topic, publisher);
        }

        return publisher;
    }

    /**
     * @return the hot observable of this authenticated topic, automatically appending the leading slash if it doesn't exist
     */
    public Flowable<TopicEvent> authenticatedEvents(String topic) {
        if (!topic.startsWith("/")) {
            topic = "/" + topic;
        }
        final String topicSuffix = topic;

        // switchMap drops the old user's topic when the user id changes; user "42" with topic
        // "gifts" subscribes to "/42/gifts".
        return mUserApi.currentUserId()
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap(userId -> events("/" + userId + topicSuffix));
    }

    /**
     * Subscribe to presence updates for the provided topics. The completable will never complete
     * unless it errors or the operation is cancelled.
     *
     * @param topics a set of topics to subscribe to heartbeat presence on
     * @throws NullPointerException if topics is null
     * @throws IllegalArgumentException if provided topics are empty
     * @return a completable that will execute as long as the subscription is active
     */
    public Completable presence(String... topics) {
        Objects.requireNonNull(topics);
        if (topics.length == 0) {
            throw new IllegalArgumentException();
        }

        return subscribeToPresence(topics)
                .switchMapCompletable(sub -> Completable.never());
    }

    /**
     * Returns the shared observable of the websocket, connecting it if needed.
     */
    Observable<WebSocket> getSocket() {
        return mSocketTask;
    }

    /**
     * Returns a publisher of {@link SocketEnvelopeMessage}s.
     */
    private Flowable<SocketEnvelopeMessage> getMessagesStream() {
        return mStreamPublisher;
    }

    /**
     * Attempts to turn the socket connection into a {@link RealtimeSubscription}. Failure to
     * subscribe will result in observable errors
     */
    private Observable<RealtimeSubscription> subscribeToTopic(String topic) {
        // switchMap disposes the subscription on the previous socket whenever a new socket is
        // emitted, so only one subscription per topic is live.
        return getSocket()
                .switchMap(socket -> Observable.<RealtimeSubscription>create(emitter -> {
                    RealtimeSubscription subscription = new RealtimeTopicSubscription(socket, mGson, topic);
                    subscription.subscribe();
                    // Ties the RealtimeSubscription to the emitter, so disposing downstream or
                    // switching sockets disposes it.
                    emitter.setDisposable(subscription);
                    emitter.onNext(subscription);
                }));
    }

    private Observable<RealtimeSubscription> subscribeToPresence(String... topics) {
        return getSocket()
                .switchMap(socket -> Observable.<RealtimeSubscription>create(emitter -> {
                    RealtimeSubscription subscription = new RealtimePresenceSubscription(socket, mGson, topics);
                    subscription.subscribe();
                    emitter.setDisposable(subscription);
                    emitter.onNext(subscription);
                }));
    }

    /**
     * Execute a subscribe and get the message stream that matches the topic
     */
    private Flowable<TopicEvent> createTopicPublisher(String topic) {
        // The steps must stay in this order: subscribe, retry, switch to the shared message
        // stream, keep SocketTopicMessage only, match the exact topic, then unwrap the payload.
        return subscribeToTopic(topic)
                .toFlowable(BackpressureStrategy.LATEST)
                .retryWhen(retryPolicy().build())
                .switchMap(subscription -> getMessagesStream())
                .ofType(SocketTopicMessage.class)
                .filter(msg -> topic.equals(msg.getTopic()))
                .map(SocketTopicMessage::getMessage);
    }

    private RetryWhen.Builder retryPolicy() {
        // Each retry is recorded twice, once as a RETRY event carrying the error and the delay in
        // ms, and once as a RetryException that wraps the cause.
        return RetryWhen.action(duration -> {
                    mLogger.track(RealtimeLoggedEvent.RETRY, Bundles.builder()
                            .putString("error", duration.throwable().toString())
                            .putLong("delayMs", duration.durationMs())
                            .build());
                    final String msg = "Error in Stream socket. Reconnecting in " + duration.durationMs() + " ms";
                    mLogger.trackException(new RetryException(msg, duration.throwable()));
                })
                .exponentialBackoff(2, 10, TimeUnit.SECONDS, 2);
    }
}
