/*
 * Dagger factory for TmgAdVideoRepository. get() asks the stored provider for a TmgApiLibrary on
 * each call and passes it to newInstance, which runs the constructor; create() wraps a provider in
 * a new factory.
 */
package io.wondrous.sns.data.ad.video;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgAdVideoRepository_Factory implements Factory<TmgAdVideoRepository> {
  private final Provider<TmgApiLibrary> apiLibraryProvider;

  public TmgAdVideoRepository_Factory(Provider<TmgApiLibrary> apiLibraryProvider) {
    this.apiLibraryProvider = apiLibraryProvider;
  }

  @Override
  public TmgAdVideoRepository get() {
    // A new repository is built on every call, because nothing is cached here.
    return newInstance(apiLibraryProvider.get());
  }

  public static TmgAdVideoRepository_Factory create(Provider<TmgApiLibrary> apiLibraryProvider) {
    return new TmgAdVideoRepository_Factory(apiLibraryProvider);
  }

  public static TmgAdVideoRepository newInstance(TmgApiLibrary apiLibrary) {
    return new TmgAdVideoRepository(apiLibrary);
  }
}
