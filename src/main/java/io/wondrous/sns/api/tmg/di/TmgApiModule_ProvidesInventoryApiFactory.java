/*
 * Hands out the TmgInventoryApi. get() pulls a Retrofit from the stored provider and passes it to
 * TmgApiModule.providesInventoryApi. If that returns null, a NullPointerException is thrown
 * instead of returning it.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesInventoryApiFactory implements Factory<TmgInventoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesInventoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgInventoryApi get() {
    // The provider is asked again on every call, so this class keeps no instance of its own.
    return providesInventoryApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesInventoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesInventoryApiFactory(retrofitProvider);
  }

  public static TmgInventoryApi providesInventoryApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesInventoryApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
