/*
 * Supplies PaymentsDataSource.PaypalFactory objects to Dagger. get() fetches a PaymentsRepository
 * from the stored provider and passes it to newInstance, so each call builds a new PaypalFactory.
 * create only stores the provider and fetches nothing until get() runs.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsDataSource_PaypalFactory_Factory
    implements Factory<PaymentsDataSource.PaypalFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsDataSource_PaypalFactory_Factory(
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsDataSource.PaypalFactory get() {
    return newInstance(paymentsRepositoryProvider.get());
  }

  public static PaymentsDataSource_PaypalFactory_Factory create(
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsDataSource_PaypalFactory_Factory(paymentsRepositoryProvider);
  }

  /**
   * Can be used without a provider once the repository is already resolved.
   */
  public static PaymentsDataSource.PaypalFactory newInstance(
      PaymentsRepository paymentsRepository) {
    return new PaymentsDataSource.PaypalFactory(paymentsRepository);
  }
}
