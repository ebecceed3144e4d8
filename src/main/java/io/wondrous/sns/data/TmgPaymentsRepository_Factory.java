/*
 * Dagger factory that wraps a single TmgPaymentsApi provider and, on each get(), resolves it and
 * constructs a new TmgPaymentsRepository through newInstance.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPaymentsRepository_Factory implements Factory<TmgPaymentsRepository> {
  private final Provider<TmgPaymentsApi> paymentsApiProvider;

  public TmgPaymentsRepository_Factory(Provider<TmgPaymentsApi> paymentsApiProvider) {
    this.paymentsApiProvider = paymentsApiProvider;
  }

  /**
   * The provider is queried on every call, so the repository receives whatever API instance the
   * provider returns then.
   */
  @Override
  public TmgPaymentsRepository get() {
    return newInstance(paymentsApiProvider.get());
  }

  public static TmgPaymentsRepository_Factory create(Provider<TmgPaymentsApi> paymentsApiProvider) {
    return new TmgPaymentsRepository_Factory(paymentsApiProvider);
  }

  public static TmgPaymentsRepository newInstance(TmgPaymentsApi paymentsApi) {
    return new TmgPaymentsRepository(paymentsApi);
  }
}
