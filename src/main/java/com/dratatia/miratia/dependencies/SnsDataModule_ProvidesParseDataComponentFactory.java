/*
 * Turns the Parse API into a ParseDataComponent through SnsDataModule.providesParseDataComponent.
 * Each get() resolves the Parse API and builds a new component, leaving singleton caching to the
 * graph around this factory.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import javax.inject.Provider;

public final class SnsDataModule_ProvidesParseDataComponentFactory implements Factory<ParseDataComponent> {
  private final Provider<SnsParseApi> parseApiProvider;

  public SnsDataModule_ProvidesParseDataComponentFactory(Provider<SnsParseApi> parseApiProvider) {
    this.parseApiProvider = parseApiProvider;
  }

  @Override
  public ParseDataComponent get() {
    // If the module method returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(SnsDataModule.providesParseDataComponent(parseApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParseDataComponent> create(Provider<SnsParseApi> parseApiProvider) {
    return new SnsDataModule_ProvidesParseDataComponentFactory(parseApiProvider);
  }

  /**
   * Proxies {@link SnsDataModule#providesParseDataComponent(SnsParseApi)}.
   */
  public static ParseDataComponent proxyProvidesParseDataComponent(SnsParseApi parseApi) {
    return SnsDataModule.providesParseDataComponent(parseApi);
  }
}
