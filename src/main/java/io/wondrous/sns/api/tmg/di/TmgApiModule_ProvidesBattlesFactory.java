/*
 * Dagger factory for the TmgBattlesApi binding. Each get() fetches a Retrofit from the provider
 * and passes it to TmgApiModule.providesBattles. The static wrapper turns a null result into a
 * NullPointerException with a fixed message. The factory holds only the provider, so repeated
 * get() calls invoke the module method again.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesBattlesFactory implements Factory<TmgBattlesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesBattlesFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgBattlesApi get() {
    return providesBattles(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesBattlesFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesBattlesFactory(retrofitProvider);
  }

  public static TmgBattlesApi providesBattles(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesBattles(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
