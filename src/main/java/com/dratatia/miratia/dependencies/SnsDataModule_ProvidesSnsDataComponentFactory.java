/*
 * Supplies the merged SnsDataComponent by resolving the Parse data component, the TMG data
 * component and the payments repository, then passing them to
 * SnsDataModule.providesSnsDataComponent. It resolves them in that order on every get(), and
 * builds a new merged component each time unless the graph caches this factory.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import javax.inject.Provider;

public final class SnsDataModule_ProvidesSnsDataComponentFactory implements Factory<SnsDataComponent> {
  private final Provider<ParseDataComponent> parseComponentProvider;

  private final Provider<TmgDataComponent> tmgComponentProvider;

  /**
   * Although its name says component, this provider yields the MiratiaPaymentsRepository instance
   * that becomes the merged component's payments repository.
   */
  private final Provider<MiratiaPaymentsRepository> paymentsComponentProvider;

  public SnsDataModule_ProvidesSnsDataComponentFactory(
      Provider<ParseDataComponent> parseComponentProvider,
      Provider<TmgDataComponent> tmgComponentProvider,
      Provider<MiratiaPaymentsRepository> paymentsComponentProvider) {
    this.parseComponentProvider = parseComponentProvider;
    this.tmgComponentProvider = tmgComponentProvider;
    this.paymentsComponentProvider = paymentsComponentProvider;
  }

  @Override
  public SnsDataComponent get() {
    // The arguments follow the module signature's order: Parse first, TMG second, payments third.
    // A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(SnsDataModule.providesSnsDataComponent(parseComponentProvider.get(), tmgComponentProvider.get(), paymentsComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnsDataComponent> create(Provider<ParseDataComponent> parseComponentProvider,
      Provider<TmgDataComponent> tmgComponentProvider,
      Provider<MiratiaPaymentsRepository> paymentsComponentProvider) {
    return new SnsDataModule_ProvidesSnsDataComponentFactory(parseComponentProvider, tmgComponentProvider, paymentsComponentProvider);
  }

  /**
   * Proxies {@link SnsDataModule#providesSnsDataComponent(ParseDataComponent, TmgDataComponent, MiratiaPaymentsRepository)}.
   */
  public static SnsDataComponent proxyProvidesSnsDataComponent(
      ParseDataComponent parseDataComponent, TmgDataComponent tmgDataComponent,
      MiratiaPaymentsRepository paymentsComponent) {
    // Skips the providers and the null check.
    return SnsDataModule.providesSnsDataComponent(parseDataComponent, tmgDataComponent, paymentsComponent);
  }
}
