/*
 * Supplies TmgVideoCallRepository instances for Dagger from four providers: the video-call api,
 * the realtime api, the converter and Gson. create wraps the providers, and get pulls one value
 * from each on every call and hands them to newInstance. newInstance runs the repository
 * constructor, so both paths build it the same way.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgVideoCallRepository_Factory implements Factory<TmgVideoCallRepository> {
  private final Provider<TmgVideoCallApi> videoCallApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<Gson> gsonProvider;

  public TmgVideoCallRepository_Factory(Provider<TmgVideoCallApi> videoCallApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgConverter> converterProvider,
      Provider<Gson> gsonProvider) {
    this.videoCallApiProvider = videoCallApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.converterProvider = converterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgVideoCallRepository get() {
    // get caches nothing, so each call builds a new repository unless the caller keeps the result.
    return newInstance(videoCallApiProvider.get(), realtimeApiProvider.get(), converterProvider.get(), gsonProvider.get());
  }

  public static TmgVideoCallRepository_Factory create(Provider<TmgVideoCallApi> videoCallApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgConverter> converterProvider,
      Provider<Gson> gsonProvider) {
    return new TmgVideoCallRepository_Factory(videoCallApiProvider, realtimeApiProvider, converterProvider, gsonProvider);
  }

  public static TmgVideoCallRepository newInstance(TmgVideoCallApi videoCallApi, TmgRealtimeApi realtimeApi,
      TmgConverter converter, Gson gson) {
    return new TmgVideoCallRepository(videoCallApi, realtimeApi, converter, gson);
  }
}
