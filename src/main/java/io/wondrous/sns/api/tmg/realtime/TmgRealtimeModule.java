/*
 * Dagger module that supplies the realtime-qualified Gson, OkHttp client, config and topic-event
 * stream used by TmgRealtimeApi. The Gson picks the concrete envelope message class from the
 * "type" field of each socket frame. The client reuses a base client's settings but adds websocket
 * pinging and a shorter connect timeout.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory;

import io.reactivex.Observable;
import io.wondrous.sns.api.tmg.realtime.internal.SocketConnectionMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketSubscribeAckMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicAdapterFactory;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import dagger.Provides;

@dagger.Module
public abstract class TmgRealtimeModule {

    @Singleton
    @Provides
    @TmgRealtime
    static Gson providesRealtimeGson() {
        // The "type" value picks the subclass: "connection" gives SocketConnectionMessage,
        // "suback" gives SocketSubscribeAckMessage and "publish" gives SocketTopicMessage, which
        // TmgRealtimeApi filters on.
        RuntimeTypeAdapterFactory socketAdapterFactory = RuntimeTypeAdapterFactory.of(SocketEnvelopeMessage.class, "type")
                .registerSubtype(SocketConnectionMessage.class, "connection")
                .registerSubtype(SocketSubscribeAckMessage.class, "suback")
                .registerSubtype(SocketTopicMessage.class, "publish");

        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapterFactory(new SocketTopicAdapterFactory())
                .registerTypeAdapterFactory(socketAdapterFactory)
                .create();
    }

    @Singleton
    @Provides
    @TmgRealtime
    static OkHttpClient providesRealtimeClient(OkHttpClient base) {
        // newBuilder starts from the base client's configuration and adds a 5 s ping interval,
        // which keeps the websocket alive, and a 10 s connect timeout.
        return base.newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    static TmgRealtimeConfig providesRealtimeConfig() {
        // Not scoped, so each injection gets a new config.
        return new TmgRealtimeConfig();
    }

    @Provides
    @TmgRealtime
    static Observable<TopicEvent> providesTopicEventObservable(Observable<TopicEvent> topicEventObservable) {
        // A null source falls back to an empty observable, so the merge in TmgRealtimeApi always
        // receives a non-null stream.
        return topicEventObservable == null ? Observable.empty() : topicEventObservable;
    }
}
