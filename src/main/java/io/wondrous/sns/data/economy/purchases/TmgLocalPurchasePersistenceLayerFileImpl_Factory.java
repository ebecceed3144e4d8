/*
 * Creates TmgLocalPurchasePersistenceLayerFileImpl objects from a provider of an Android Context.
 * get resolves the context and newInstance passes it straight to the constructor.
 */
package io.wondrous.sns.data.economy.purchases;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLocalPurchasePersistenceLayerFileImpl_Factory implements Factory<TmgLocalPurchasePersistenceLayerFileImpl> {
  private final Provider<Context> appContextProvider;

  public TmgLocalPurchasePersistenceLayerFileImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TmgLocalPurchasePersistenceLayerFileImpl get() {
    return newInstance(appContextProvider.get());
  }

  public static TmgLocalPurchasePersistenceLayerFileImpl_Factory create(
      Provider<Context> appContextProvider) {
    return new TmgLocalPurchasePersistenceLayerFileImpl_Factory(appContextProvider);
  }

  /**
   * Callable directly with a Context, skipping the provider. The context is passed on unchanged,
   * so the caller decides which Context the persistence layer receives.
   */
  public static TmgLocalPurchasePersistenceLayerFileImpl newInstance(Context appContext) {
    return new TmgLocalPurchasePersistenceLayerFileImpl(appContext);
  }
}
