/*
 * Supplies SnsDataSourceLiveFeedFresh.Factory objects for injection from three providers: video
 * repository, settings repository and RxTransformer. The create method only wraps the providers.
 * The get method reads all three and passes them to newInstance, which calls the nested Factory's
 * constructor in the same order.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedFresh_Factory_Factory implements Factory<SnsDataSourceLiveFeedFresh.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public SnsDataSourceLiveFeedFresh_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.videoRepoProvider = videoRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public SnsDataSourceLiveFeedFresh.Factory get() {
    // All three providers are read on each call, so every get builds a separate Factory with the
    // dependencies resolved at that moment.
    return newInstance(videoRepoProvider.get(), settingsRepoProvider.get(), rxTransformerProvider.get());
  }

  public static SnsDataSourceLiveFeedFresh_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new SnsDataSourceLiveFeedFresh_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider);
  }

  /**
   * Builds the Factory straight from resolved dependencies, without providers; the argument order
   * matches the Factory constructor.
   */
  public static SnsDataSourceLiveFeedFresh.Factory newInstance(VideoRepository videoRepo,
      SettingsRepository settingsRepo, RxTransformer rxTransformer) {
    return new SnsDataSourceLiveFeedFresh.Factory(videoRepo, settingsRepo, rxTransformer);
  }
}
