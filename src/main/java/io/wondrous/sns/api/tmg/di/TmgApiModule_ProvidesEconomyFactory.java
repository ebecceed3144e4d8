/*
 * Dagger factory for the TmgEconomyApi binding. get() draws a Retrofit from its provider on each
 * call and passes it to TmgApiModule.providesEconomy through the static wrapper. The wrapper
 * converts a null return into a NullPointerException with a fixed message. Caching, if any,
 * happens outside this class.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesEconomyFactory implements Factory<TmgEconomyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesEconomyFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgEconomyApi get() {
    return providesEconomy(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesEconomyFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesEconomyFactory(retrofitProvider);
  }

  public static TmgEconomyApi providesEconomy(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesEconomy(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
