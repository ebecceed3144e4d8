/*
 * Dagger factory for TmgConverter. create() wraps the three providers in a new factory, and get()
 * builds a new TmgConverter on each call with fresh values from the logger, server delay manager
 * and level DPI resolver providers. newInstance() builds one directly from values the caller
 * supplies.
 */
package io.wondrous.sns.data.tmg.converter;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgConverter_Factory implements Factory<TmgConverter> {
  /**
   * Despite its name, this field supplies the SnsLogger that becomes the converter's first
   * constructor argument.
   */
  private final Provider<SnsLogger> trackerProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider;

  public TmgConverter_Factory(
      Provider<SnsLogger> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider) {
    this.trackerProvider = trackerProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.tmgLevelDpiResolverProvider = tmgLevelDpiResolverProvider;
  }

  @Override
  public TmgConverter get() {
    // Argument order must match the TmgConverter constructor: logger, delay manager, then DPI
    // resolver.
    return new TmgConverter(trackerProvider.get(), delayManagerProvider.get(), tmgLevelDpiResolverProvider.get());
  }

  public static TmgConverter_Factory create(Provider<SnsLogger> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider) {
    return new TmgConverter_Factory(trackerProvider, delayManagerProvider, tmgLevelDpiResolverProvider);
  }

  public static TmgConverter newInstance(SnsLogger tracker, ServerDelayManager delayManager,
      TmgLevelDpiResolver tmgLevelDpiResolver) {
    return new TmgConverter(tracker, delayManager, tmgLevelDpiResolver);
  }
}
