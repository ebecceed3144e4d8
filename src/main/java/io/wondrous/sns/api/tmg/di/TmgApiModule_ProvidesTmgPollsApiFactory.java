/*
 * Provides the TmgPollsApi by passing a Retrofit, read from the provider on each get(), to
 * TmgApiModule.providesTmgPollsApi.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.polls.TmgPollsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgPollsApiFactory implements Factory<TmgPollsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgPollsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgPollsApi get() {
    return providesTmgPollsApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesTmgPollsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgPollsApiFactory(retrofitProvider);
  }

  public static TmgPollsApi providesTmgPollsApi(Retrofit retrofit) {
    // A null from the module method is turned into a NullPointerException with the message below,
    // so get() never hands out null.
    return Preconditions.checkNotNull(
        TmgApiModule.providesTmgPollsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
