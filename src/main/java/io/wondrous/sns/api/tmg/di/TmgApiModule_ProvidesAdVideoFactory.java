/*
 * Dagger factory for the TmgAdVideoApi binding. On every call, get() pulls a Retrofit from the
 * injected provider and forwards it to TmgApiModule.providesAdVideo. The static wrapper throws
 * NullPointerException with a fixed message if the module returns null. create() builds a fresh
 * factory each time, and nothing is cached here.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesAdVideoFactory implements Factory<TmgAdVideoApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesAdVideoFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgAdVideoApi get() {
    return providesAdVideo(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesAdVideoFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesAdVideoFactory(retrofitProvider);
  }

  public static TmgAdVideoApi providesAdVideo(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesAdVideo(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
