/*
 * Supplies a TmgVerificationApi by handing the Retrofit from retrofitProvider to
 * TmgApiModule.providesVerificationApi each time get runs. The factory keeps no state besides the
 * provider, so whether instances are reused is left to the provider and its scoping.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVerificationApiFactory implements Factory<TmgVerificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVerificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgVerificationApi get() {
    return providesVerificationApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesVerificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVerificationApiFactory(retrofitProvider);
  }

  /**
   * Fails fast with a NullPointerException carrying the quoted message when the module returns
   * null, so a missing API surfaces at injection time rather than later at first use.
   */
  public static TmgVerificationApi providesVerificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesVerificationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
