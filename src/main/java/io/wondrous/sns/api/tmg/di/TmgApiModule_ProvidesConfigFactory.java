/*
 * Dagger factory for the TmgConfigApi binding. Every get() takes a Retrofit from retrofitProvider
 * and routes it through the static providesConfig, which calls TmgApiModule.providesConfig. If
 * that returns null, it throws NullPointerException with a fixed message. No result is stored in
 * the factory.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesConfigFactory implements Factory<TmgConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesConfigFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgConfigApi get() {
    return providesConfig(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesConfigFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesConfigFactory(retrofitProvider);
  }

  public static TmgConfigApi providesConfig(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesConfig(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
