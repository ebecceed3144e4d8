/*
 * Builds BroadcastEndViewModel instances for Dagger from providers of the config, level, metadata
 * and video repositories and the logger. get() resolves each provider and passes the results to
 * the constructor in that order. newInstance does the same from values the caller already has.
 */
package io.wondrous.sns.broadcast.end;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory; the view model is constructed anew on every get() call rather than
 * cached here.
 */
@SuppressWarnings("WeakerAccess")
public final class BroadcastEndViewModel_Factory implements Factory<BroadcastEndViewModel> {
  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelsRepoProvider;

  private final Provider<MetadataRepository> metaRepoProvider;

  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SnsLogger> loggerProvider;

  public BroadcastEndViewModel_Factory(
      Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider,
      Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<SnsLogger> loggerProvider) {
    this.configRepoProvider = configRepoProvider;
    this.levelsRepoProvider = levelsRepoProvider;
    this.metaRepoProvider = metaRepoProvider;
    this.videoRepoProvider = videoRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Providers are resolved on each call, not when the factory is built.
   */
  @Override
  public BroadcastEndViewModel get() {
    return new BroadcastEndViewModel(
        configRepoProvider.get(),
        levelsRepoProvider.get(),
        metaRepoProvider.get(),
        videoRepoProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static factory taking the providers in the constructor's order.
   */
  public static BroadcastEndViewModel_Factory create(
      Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider,
      Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<SnsLogger> loggerProvider) {
    return new BroadcastEndViewModel_Factory(
        configRepoProvider, levelsRepoProvider, metaRepoProvider, videoRepoProvider, loggerProvider);
  }

  public static BroadcastEndViewModel newInstance(
      ConfigRepository configRepo,
      LevelRepository levelsRepo,
      MetadataRepository metaRepo,
      VideoRepository videoRepo,
      SnsLogger logger) {
    return new BroadcastEndViewModel(configRepo, levelsRepo, metaRepo, videoRepo, logger);
  }
}
