/*
 * Creates the TmgNextDateApi on request by reading a Retrofit from its provider and calling
 * TmgApiModule.providesNextDateApi with it.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesNextDateApiFactory implements Factory<TmgNextDateApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesNextDateApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgNextDateApi get() {
    return providesNextDateApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesNextDateApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesNextDateApiFactory(retrofitProvider);
  }

  public static TmgNextDateApi providesNextDateApi(Retrofit retrofit) {
    // The static form can be used without a factory instance when a Retrofit is already at hand,
    // and it still throws if the module method yields null.
    return Preconditions.checkNotNull(
        TmgApiModule.providesNextDateApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
