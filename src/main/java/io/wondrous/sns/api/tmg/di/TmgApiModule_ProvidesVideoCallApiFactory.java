/*
 * Produces a TmgVideoCallApi for injection. get asks retrofitProvider for a Retrofit and delegates
 * construction to TmgApiModule.providesVideoCallApi, and nothing is cached between calls.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVideoCallApiFactory implements Factory<TmgVideoCallApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVideoCallApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgVideoCallApi get() {
    return providesVideoCallApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesVideoCallApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVideoCallApiFactory(retrofitProvider);
  }

  /**
   * Usable without a factory instance. The module's result passes through checkNotNull, so a null
   * becomes a NullPointerException with the quoted message instead of an injected null.
   */
  public static TmgVideoCallApi providesVideoCallApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesVideoCallApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
