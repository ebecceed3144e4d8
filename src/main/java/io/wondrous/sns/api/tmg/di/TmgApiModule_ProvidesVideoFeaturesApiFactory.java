/*
 * Supplies a TmgVideoFeaturesApi by passing the Retrofit from retrofitProvider to
 * TmgApiModule.providesVideoFeaturesApi on each get. Only the provider is stored, so any reuse of
 * the Retrofit or the API object depends on how that provider is scoped.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVideoFeaturesApiFactory implements Factory<TmgVideoFeaturesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVideoFeaturesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgVideoFeaturesApi get() {
    return providesVideoFeaturesApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesVideoFeaturesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVideoFeaturesApiFactory(retrofitProvider);
  }

  /**
   * Throws a NullPointerException with the quoted message if the module returns null, so every
   * injected TmgVideoFeaturesApi is non-null.
   */
  public static TmgVideoFeaturesApi providesVideoFeaturesApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesVideoFeaturesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
