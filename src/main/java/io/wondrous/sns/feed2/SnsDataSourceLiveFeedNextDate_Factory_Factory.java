/*
 * Supplies SnsDataSourceLiveFeedNextDate.Factory objects for injection from four providers: video
 * repository, settings repository, RxTransformer and Location. The create method only stores the
 * providers. The get method reads the first three at once and wraps the location provider in
 * DoubleCheck.lazy, which delays the location lookup until the Lazy is first asked for a value.
 * The newInstance method passes the four values, in order, to the nested Factory's constructor.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedNextDate_Factory_Factory implements Factory<SnsDataSourceLiveFeedNextDate.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  /**
   * Held as a provider and only ever passed on wrapped in a Lazy, so no location is requested
   * while this factory is being built or queried.
   */
  private final Provider<Location> locationProvider;

  public SnsDataSourceLiveFeedNextDate_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<Location> locationProvider) {
    this.videoRepoProvider = videoRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public SnsDataSourceLiveFeedNextDate.Factory get() {
    // A new caching Lazy is made on every call, so each returned Factory looks up the location at
    // most once, on its own first request.
    return newInstance(videoRepoProvider.get(), settingsRepoProvider.get(), rxTransformerProvider.get(), DoubleCheck.lazy(locationProvider));
  }

  public static SnsDataSourceLiveFeedNextDate_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<Location> locationProvider) {
    return new SnsDataSourceLiveFeedNextDate_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider, locationProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the Factory directly; the Lazy is passed
   * through unchanged, so any deferral it carries is kept.
   */
  public static SnsDataSourceLiveFeedNextDate.Factory newInstance(VideoRepository videoRepo,
      SettingsRepository settingsRepo, RxTransformer rxTransformer, Lazy<Location> location) {
    return new SnsDataSourceLiveFeedNextDate.Factory(videoRepo, settingsRepo, rxTransformer, location);
  }
}
