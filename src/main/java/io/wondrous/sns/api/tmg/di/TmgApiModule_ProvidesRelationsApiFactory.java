/*
 * Delivers the RelationsApi from the internal relations package, built by
 * TmgApiModule.providesRelationsApi from a Retrofit that get() reads from the stored provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRelationsApiFactory implements Factory<RelationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesRelationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RelationsApi get() {
    return providesRelationsApi(retrofitProvider.get());
  }

  /**
   * create and the constructor give the same result, and neither touches the provider, so a
   * Retrofit is only needed once get() runs.
   */
  public static TmgApiModule_ProvidesRelationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesRelationsApiFactory(retrofitProvider);
  }

  public static RelationsApi providesRelationsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRelationsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
