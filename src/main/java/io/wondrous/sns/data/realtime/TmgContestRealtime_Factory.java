/*
 * Dagger factory for TmgContestRealtime. create() wraps the two providers in a new factory, and
 * get() builds a fresh TmgContestRealtime on each call from whatever the providers return at that
 * moment. newInstance() skips the providers and builds directly from values the caller already
 * has.
 */
package io.wondrous.sns.data.realtime;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgContestRealtime_Factory implements Factory<TmgContestRealtime> {
  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<Gson> gsonProvider;

  public TmgContestRealtime_Factory(
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<Gson> gsonProvider) {
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgContestRealtime get() {
    // Providers are read here, not in the constructor, so each get() may receive different
    // instances.
    return new TmgContestRealtime(realtimeApiProvider.get(), gsonProvider.get());
  }

  public static TmgContestRealtime_Factory create(
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<Gson> gsonProvider) {
    return new TmgContestRealtime_Factory(realtimeApiProvider, gsonProvider);
  }

  public static TmgContestRealtime newInstance(TmgRealtimeApi realtimeApi, Gson gson) {
    return new TmgContestRealtime(realtimeApi, gson);
  }
}
