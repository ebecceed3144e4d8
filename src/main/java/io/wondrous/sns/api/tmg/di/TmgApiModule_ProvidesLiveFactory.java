/*
 * Produces the LiveApi by passing a Retrofit from its provider to TmgApiModule.providesLive, and
 * fails with a NullPointerException if that method returns null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLiveFactory implements Factory<LiveApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLiveFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveApi get() {
    // No result is cached, so each call goes back to both the provider and the module method.
    return providesLive(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesLiveFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLiveFactory(retrofitProvider);
  }

  public static LiveApi providesLive(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesLive(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
