/*
 * Builds the levels API from a Retrofit. get() reads the provider, then delegates to the static
 * providesLevelsApi, which calls TmgApiModule.providesLevelsApi and refuses a null result.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLevelsApiFactory implements Factory<TmgLevelsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLevelsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgLevelsApi get() {
    return providesLevelsApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesLevelsApiFactory create(Provider<Retrofit> retrofitProvider) {
    // Each create call makes a new factory, which only stores the provider and does no work until
    // get() is called.
    return new TmgApiModule_ProvidesLevelsApiFactory(retrofitProvider);
  }

  public static TmgLevelsApi providesLevelsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesLevelsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
