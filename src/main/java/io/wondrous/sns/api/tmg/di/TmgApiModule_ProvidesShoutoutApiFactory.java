/*
 * Provides the TmgShoutoutApi. get() resolves a Retrofit from the provider and passes it to the
 * static providesShoutoutApi, which calls TmgApiModule.providesShoutoutApi.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesShoutoutApiFactory implements Factory<TmgShoutoutApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesShoutoutApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgShoutoutApi get() {
    return providesShoutoutApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesShoutoutApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesShoutoutApiFactory(retrofitProvider);
  }

  public static TmgShoutoutApi providesShoutoutApi(Retrofit retrofit) {
    // checkNotNull makes a null from the module method fail right away with the message below
    // rather than reach the caller.
    return Preconditions.checkNotNull(
        TmgApiModule.providesShoutoutApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
