/*
 * Supplies SnsDataSourceLiveFeedFavorite2.Factory objects for injection from one VideoRepository
 * provider. The create method wraps the provider, get reads it, and newInstance builds the nested
 * Factory around the repository.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedFavorite2_Factory_Factory implements Factory<SnsDataSourceLiveFeedFavorite2.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  public SnsDataSourceLiveFeedFavorite2_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider) {
    this.videoRepoProvider = videoRepoProvider;
  }

  @Override
  public SnsDataSourceLiveFeedFavorite2.Factory get() {
    // The provider is read on every call, so each get yields a distinct Factory.
    return newInstance(videoRepoProvider.get());
  }

  public static SnsDataSourceLiveFeedFavorite2_Factory_Factory create(
      Provider<VideoRepository> videoRepoProvider) {
    return new SnsDataSourceLiveFeedFavorite2_Factory_Factory(videoRepoProvider);
  }

  public static SnsDataSourceLiveFeedFavorite2.Factory newInstance(VideoRepository videoRepo) {
    return new SnsDataSourceLiveFeedFavorite2.Factory(videoRepo);
  }
}
