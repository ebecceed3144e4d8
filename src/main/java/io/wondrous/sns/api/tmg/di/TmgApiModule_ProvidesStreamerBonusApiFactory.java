/*
 * Supplies the TmgStreamerBonusApi from a Retrofit. get() reads the provider, then the static
 * providesStreamerBonusApi calls TmgApiModule.providesStreamerBonusApi and rejects null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesStreamerBonusApiFactory
    implements Factory<TmgStreamerBonusApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesStreamerBonusApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgStreamerBonusApi get() {
    return providesStreamerBonusApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesStreamerBonusApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesStreamerBonusApiFactory(retrofitProvider);
  }

  public static TmgStreamerBonusApi providesStreamerBonusApi(Retrofit retrofit) {
    // The static method takes a ready Retrofit, so it can be used without any provider. A null
    // result raises a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        TmgApiModule.providesStreamerBonusApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
