/*
 * Supplies PaymentsDataSource.IapFactory objects to Dagger, in the same shape as the credit card
 * and PayPal factories. get() pulls a PaymentsRepository from the provider and hands it to
 * newInstance, which calls the IapFactory constructor.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsDataSource_IapFactory_Factory implements Factory<PaymentsDataSource.IapFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsDataSource_IapFactory_Factory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsDataSource.IapFactory get() {
    return newInstance(paymentsRepositoryProvider.get());
  }

  public static PaymentsDataSource_IapFactory_Factory create(
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsDataSource_IapFactory_Factory(paymentsRepositoryProvider);
  }

  /**
   * This method is static, so a caller that already holds a repository can build an IapFactory
   * without a provider.
   */
  public static PaymentsDataSource.IapFactory newInstance(PaymentsRepository paymentsRepository) {
    return new PaymentsDataSource.IapFactory(paymentsRepository);
  }
}
