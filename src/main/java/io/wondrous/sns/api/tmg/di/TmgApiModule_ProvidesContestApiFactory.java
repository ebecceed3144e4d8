/*
 * Dagger factory for the TmgContestApi binding. get() resolves a Retrofit through the provider
 * each time and delegates to TmgApiModule.providesContestApi via the static wrapper. The wrapper
 * throws NullPointerException if the module yields null. Each create() call builds a separate
 * factory around the given provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.contests.TmgContestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesContestApiFactory implements Factory<TmgContestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesContestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgContestApi get() {
    return providesContestApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesContestApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesContestApiFactory(retrofitProvider);
  }

  public static TmgContestApi providesContestApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesContestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
