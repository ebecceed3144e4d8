/*
 * Supplies the TmgPaymentsApi by passing a Retrofit from its provider to
 * TmgApiModule.providesPaymentApi. If the result is null, a NullPointerException with the message
 * below is thrown.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesPaymentApiFactory implements Factory<TmgPaymentsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesPaymentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgPaymentsApi get() {
    // Each call re-reads the provider and calls the module again, so whether instances are shared
    // is left to them.
    return providesPaymentApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesPaymentApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesPaymentApiFactory(retrofitProvider);
  }

  public static TmgPaymentsApi providesPaymentApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesPaymentApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
