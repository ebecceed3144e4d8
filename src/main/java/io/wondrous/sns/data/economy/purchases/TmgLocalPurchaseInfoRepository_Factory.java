/*
 * Supplies TmgLocalPurchaseInfoRepository objects for injection by wrapping one provider of the
 * persistence layer. get reads that provider and passes the value to newInstance, which calls the
 * constructor.
 */
package io.wondrous.sns.data.economy.purchases;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLocalPurchaseInfoRepository_Factory implements Factory<TmgLocalPurchaseInfoRepository> {
  private final Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider;

  public TmgLocalPurchaseInfoRepository_Factory(
      Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public TmgLocalPurchaseInfoRepository get() {
    // Builds a new repository on every call, each with whatever persistence object the provider
    // returns at that moment.
    return newInstance(persistenceProvider.get());
  }

  public static TmgLocalPurchaseInfoRepository_Factory create(
      Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    return new TmgLocalPurchaseInfoRepository_Factory(persistenceProvider);
  }

  public static TmgLocalPurchaseInfoRepository newInstance(
      TmgLocalPurchaseInfoPersistenceLayer persistence) {
    return new TmgLocalPurchaseInfoRepository(persistence);
  }
}
