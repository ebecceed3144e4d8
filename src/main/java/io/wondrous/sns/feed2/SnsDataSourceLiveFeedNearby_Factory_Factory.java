/*
 * Supplies SnsDataSourceLiveFeedNearby.Factory objects for injection from four providers. The
 * create method only wraps them. The get method reads the video repository, settings repository
 * and RxTransformer right away, but wraps the location provider in DoubleCheck.lazy, so the
 * location is not requested until the built Factory first calls get on it. The newInstance method
 * then passes all four values to the Factory constructor in order.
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

public final class SnsDataSourceLiveFeedNearby_Factory_Factory implements Factory<SnsDataSourceLiveFeedNearby.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<Location> locationProvider;

  public SnsDataSourceLiveFeedNearby_Factory_Factory(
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
  public SnsDataSourceLiveFeedNearby.Factory get() {
    // DoubleCheck.lazy makes a new Lazy for each call that caches its first value, so each
    // returned Factory resolves its location at most once and separately from other Factories.
    return newInstance(videoRepoProvider.get(), settingsRepoProvider.get(), rxTransformerProvider.get(), DoubleCheck.lazy(locationProvider));
  }

  public static SnsDataSourceLiveFeedNearby_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<Location> locationProvider) {
    return new SnsDataSourceLiveFeedNearby_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider, locationProvider);
  }

  /**
   * Takes a Lazy rather than a Location so callers can keep the lookup deferred; the arguments are
   * passed in the Factory constructor's order.
   */
  public static SnsDataSourceLiveFeedNearby.Factory newInstance(VideoRepository videoRepo,
      SettingsRepository settingsRepo, RxTransformer rxTransformer, Lazy<Location> location) {
    return new SnsDataSourceLiveFeedNearby.Factory(videoRepo, settingsRepo, rxTransformer, location);
  }
}
