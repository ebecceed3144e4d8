/*
 * Supplies the TmgRewardApi by passing a Retrofit from its provider to
 * TmgApiModule.providesRewardApi and rejecting a null result.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRewardApiFactory implements Factory<TmgRewardApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesRewardApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgRewardApi get() {
    return providesRewardApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesRewardApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesRewardApiFactory(retrofitProvider);
  }

  /**
   * This can also be used without a factory: given a Retrofit, it calls the module method directly
   * and throws a NullPointerException with the message below if that returns null.
   */
  public static TmgRewardApi providesRewardApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRewardApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
