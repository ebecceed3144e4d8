/*
 * Supplies PaymentsDataSource.CreditCardFactory objects to the Dagger graph. get() resolves a
 * PaymentsRepository from its provider and passes it to newInstance, which calls the nested
 * class's constructor. create only wraps a repository provider, and newInstance can be called
 * directly when a repository is already at hand.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsDataSource_CreditCardFactory_Factory
    implements Factory<PaymentsDataSource.CreditCardFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsDataSource_CreditCardFactory_Factory(
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsDataSource.CreditCardFactory get() {
    // Builds a new CreditCardFactory on each call. Whether the repository is shared depends on how
    // its provider is bound.
    return newInstance(paymentsRepositoryProvider.get());
  }

  public static PaymentsDataSource_CreditCardFactory_Factory create(
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsDataSource_CreditCardFactory_Factory(paymentsRepositoryProvider);
  }

  public static PaymentsDataSource.CreditCardFactory newInstance(
      PaymentsRepository paymentsRepository) {
    return new PaymentsDataSource.CreditCardFactory(paymentsRepository);
  }
}
