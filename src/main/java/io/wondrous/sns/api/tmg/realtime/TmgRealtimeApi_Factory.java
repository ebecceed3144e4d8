/*
 * Dagger factory for TmgRealtimeApi that holds one provider per constructor dependency: logger,
 * realtime OkHttp client, user API, API config, realtime config, realtime Gson and injected topic
 * events. get() resolves every provider and calls the constructor, while newInstance takes
 * dependencies that are already built. The factory keeps no instance of its own, and it sits in
 * the same package as TmgRealtimeApi because that class's constructor is package-private.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class TmgRealtimeApi_Factory implements Factory<TmgRealtimeApi> {
  private final Provider<SnsLogger> loggerProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgApiConfig> apiConfigProvider;

  /**
   * Supplies the TmgRealtimeConfig that the constructor takes as realtimeConfig, which sets the
   * socket reuse timeout.
   */
  private final Provider<TmgRealtimeConfig> streamConfigProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Fed into the constructor, which turns it into the stream merged into every topic publisher.
   */
  private final Provider<Observable<TopicEvent>> topicEventsProvider;

  public TmgRealtimeApi_Factory(
      Provider<SnsLogger> loggerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<TmgApiConfig> apiConfigProvider,
      Provider<TmgRealtimeConfig> streamConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<Observable<TopicEvent>> topicEventsProvider) {
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.userApiProvider = userApiProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.streamConfigProvider = streamConfigProvider;
    this.gsonProvider = gsonProvider;
    this.topicEventsProvider = topicEventsProvider;
  }

  @Override
  public TmgRealtimeApi get() {
    // Arguments go in the constructor's parameter order, and since every type differs, a wrong
    // order would fail to compile rather than cross-wire.
    return new TmgRealtimeApi(
        loggerProvider.get(),
        clientProvider.get(),
        userApiProvider.get(),
        apiConfigProvider.get(),
        streamConfigProvider.get(),
        gsonProvider.get(),
        topicEventsProvider.get());
  }

  /**
   * Only wraps the providers, and none of them is resolved until get() is called.
   */
  public static TmgRealtimeApi_Factory create(
      Provider<SnsLogger> loggerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<TmgApiConfig> apiConfigProvider,
      Provider<TmgRealtimeConfig> streamConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<Observable<TopicEvent>> topicEventsProvider) {
    return new TmgRealtimeApi_Factory(
        loggerProvider,
        clientProvider,
        userApiProvider,
        apiConfigProvider,
        streamConfigProvider,
        gsonProvider,
        topicEventsProvider);
  }

  public static TmgRealtimeApi newInstance(
      SnsLogger logger,
      OkHttpClient client,
      TmgUserApi userApi,
      TmgApiConfig config,
      TmgRealtimeConfig realtimeConfig,
      Gson gson,
      Observable<TopicEvent> topicEvents) {
    // Skips the providers and builds straight from the given objects, with no null checks here.
    return new TmgRealtimeApi(
        logger, client, userApi, config, realtimeConfig, gson, topicEvents);
  }
}
