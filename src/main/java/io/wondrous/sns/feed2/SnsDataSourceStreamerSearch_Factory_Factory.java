/*
 * Dagger factory for SnsDataSourceStreamerSearch.Factory, built from a single video repository
 * provider. get() resolves that provider and constructs a new Factory on every call. create() only
 * wraps the provider, and newInstance() builds directly from a repository the caller passes in.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceStreamerSearch_Factory_Factory implements Factory<SnsDataSourceStreamerSearch.Factory> {
  private final Provider<VideoRepository> mVideoRepoProvider;

  public SnsDataSourceStreamerSearch_Factory_Factory(
      Provider<VideoRepository> mVideoRepoProvider) {
    this.mVideoRepoProvider = mVideoRepoProvider;
  }

  @Override
  public SnsDataSourceStreamerSearch.Factory get() {
    // The repository is resolved on each call and never cached here.
    return new SnsDataSourceStreamerSearch.Factory(mVideoRepoProvider.get());
  }

  public static SnsDataSourceStreamerSearch_Factory_Factory create(Provider<VideoRepository> mVideoRepoProvider) {
    return new SnsDataSourceStreamerSearch_Factory_Factory(mVideoRepoProvider);
  }

  /**
   * Proxies {@link SnsDataSourceStreamerSearch.Factory#Factory}.
   */
  public static io.wondrous.sns.feed2.SnsDataSourceStreamerSearch.Factory newInstance(
      VideoRepository videoRepository) {
    return new SnsDataSourceStreamerSearch.Factory(videoRepository);
  }
}
