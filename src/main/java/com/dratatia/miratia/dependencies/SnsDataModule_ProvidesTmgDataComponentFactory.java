/*
 * Builds a TmgDataComponent by fetching an API library, a Context and app specifics from three
 * providers and passing them to SnsDataModule.providesTmgDataComponent;
 * proxyProvidesTmgDataComponent serves callers that already hold the three values.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.data.di.TmgDataComponent;

import javax.inject.Provider;

public final class SnsDataModule_ProvidesTmgDataComponentFactory implements Factory<TmgDataComponent> {
  private final Provider<TmgApiLibrary> apiLibraryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsDataModule_ProvidesTmgDataComponentFactory(Provider<TmgApiLibrary> apiLibraryProvider,
      Provider<Context> contextProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.apiLibraryProvider = apiLibraryProvider;
    this.contextProvider = contextProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public TmgDataComponent get() {
    return Preconditions.checkNotNull(
            SnsDataModule.providesTmgDataComponent(
                apiLibraryProvider.get(), contextProvider.get(), appSpecificsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgDataComponent> create(Provider<TmgApiLibrary> apiLibraryProvider,
      Provider<Context> contextProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsDataModule_ProvidesTmgDataComponentFactory(
        apiLibraryProvider, contextProvider, appSpecificsProvider);
  }

  public static TmgDataComponent proxyProvidesTmgDataComponent(TmgApiLibrary tmgApiLibrary,
      Context context, SnsAppSpecifics snsAppSpecifics) {
    // Unlike get, this path applies no null check to the result.
    return SnsDataModule.providesTmgDataComponent(tmgApiLibrary, context, snsAppSpecifics);
  }
}
