/*
 * Supplies SnsDataSourceLiveFeedFavorite.Factory objects for injection from one VideoRepository
 * provider. The create method wraps the provider, get reads it, and newInstance constructs the
 * nested Factory with that repository.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedFavorite_Factory_Factory implements Factory<SnsDataSourceLiveFeedFavorite.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  public SnsDataSourceLiveFeedFavorite_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider) {
    this.videoRepoProvider = videoRepoProvider;
  }

  @Override
  public SnsDataSourceLiveFeedFavorite.Factory get() {
    // Each get reads the provider again and returns a new Factory.
    return newInstance(videoRepoProvider.get());
  }

  public static SnsDataSourceLiveFeedFavorite_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider) {
    return new SnsDataSourceLiveFeedFavorite_Factory_Factory(videoRepoProvider);
  }

  public static SnsDataSourceLiveFeedFavorite.Factory newInstance(VideoRepository videoRepo) {
    return new SnsDataSourceLiveFeedFavorite.Factory(videoRepo);
  }
}
