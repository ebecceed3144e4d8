/*
 * Supplies SnsDataSourceLiveFeedTrending.Factory objects to Dagger. The three providers held here
 * are read only when get() runs, so each call builds a new Factory from the video repository,
 * settings repository and RxTransformer those providers return at that moment. The static create
 * method only wraps the providers, while newInstance skips them and builds from objects the caller
 * already has.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedTrending_Factory_Factory implements Factory<SnsDataSourceLiveFeedTrending.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public SnsDataSourceLiveFeedTrending_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.videoRepoProvider = videoRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public SnsDataSourceLiveFeedTrending.Factory get() {
    // Each provider is read once, in constructor parameter order; if one of them throws, no
    // Factory is built.
    return new SnsDataSourceLiveFeedTrending.Factory(
        videoRepoProvider.get(), settingsRepoProvider.get(), rxTransformerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SnsDataSourceLiveFeedTrending_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new SnsDataSourceLiveFeedTrending_Factory_Factory(
        videoRepoProvider, settingsRepoProvider, rxTransformerProvider);
  }

  /**
   * Proxies {@link SnsDataSourceLiveFeedTrending.Factory#Factory}.
   */
  public static SnsDataSourceLiveFeedTrending.Factory newInstance(
      VideoRepository videoRepository, SettingsRepository settingsRepository, RxTransformer rxTransformer) {
    return new SnsDataSourceLiveFeedTrending.Factory(videoRepository, settingsRepository, rxTransformer);
  }
}
