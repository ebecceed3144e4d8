/*
 * Turns a TmgApiLibrary into its payments API by calling PaymentsModule.providePaymentsApi. No
 * scope is applied here, so each get() resolves the library again and asks it for paymentsApi().
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

public final class PaymentsModule_ProvidePaymentsApiFactory implements Factory<TmgPaymentsApi> {
  private final Provider<TmgApiLibrary> apiLibraryProvider;

  public PaymentsModule_ProvidePaymentsApiFactory(Provider<TmgApiLibrary> apiLibraryProvider) {
    this.apiLibraryProvider = apiLibraryProvider;
  }

  @Override
  public TmgPaymentsApi get() {
    // If the module method returns null, this fails at once with a NullPointerException rather
    // than passing null into the graph.
    return Preconditions.checkNotNull(PaymentsModule.providePaymentsApi(apiLibraryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgPaymentsApi> create(Provider<TmgApiLibrary> apiLibraryProvider) {
    return new PaymentsModule_ProvidePaymentsApiFactory(apiLibraryProvider);
  }

  /**
   * Proxies {@link PaymentsModule#providePaymentsApi(TmgApiLibrary)}.
   */
  public static TmgPaymentsApi proxyProvidePaymentsApi(TmgApiLibrary instance) {
    return PaymentsModule.providePaymentsApi(instance);
  }
}
