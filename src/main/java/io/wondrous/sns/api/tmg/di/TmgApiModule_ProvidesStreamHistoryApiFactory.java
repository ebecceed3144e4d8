/*
 * Supplies the TmgStreamHistoryApi by handing a Retrofit from its provider to
 * TmgApiModule.providesStreamHistoryApi, and throws if that returns null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesStreamHistoryApiFactory
    implements Factory<TmgStreamHistoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesStreamHistoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgStreamHistoryApi get() {
    // Nothing is cached: each call reads the provider and runs the module method again.
    return providesStreamHistoryApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesStreamHistoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    // A new factory is built on each create call, holding only the provider it was given.
    return new TmgApiModule_ProvidesStreamHistoryApiFactory(retrofitProvider);
  }

  public static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesStreamHistoryApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
