/*
 * Factory for TmgTreasureDropApi: get reads a Retrofit from retrofitProvider and passes it to
 * TmgApiModule.providesTreasureDropApi, rejecting a null result. The provider is consulted on
 * every call, so whether objects are reused depends on that provider and on component scoping, not
 * on this class.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTreasureDropApiFactory implements Factory<TmgTreasureDropApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTreasureDropApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgTreasureDropApi get() {
    return providesTreasureDropApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesTreasureDropApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTreasureDropApiFactory(retrofitProvider);
  }

  /**
   * Shared by get and by any caller that already has a Retrofit; a null module result throws
   * instead of being returned.
   */
  public static TmgTreasureDropApi providesTreasureDropApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesTreasureDropApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
