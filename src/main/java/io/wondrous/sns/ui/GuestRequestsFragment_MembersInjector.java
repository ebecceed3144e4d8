/*
 * Fills the five dependency fields of a GuestRequestsFragment from Dagger providers. The
 * constructor, or the static create, stores one Provider per field. injectMembers then asks each
 * provider for a value in a fixed order: video repository, config repository, profile repository,
 * image loader, then mini profile manager. Each value goes to the matching static inject method,
 * which writes it straight into the fragment's field. Those static methods can also be called
 * alone to set a single field without any provider.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Holds providers rather than values, so a value is produced only when injectMembers runs.
 */
public final class GuestRequestsFragment_MembersInjector implements MembersInjector<GuestRequestsFragment> {
  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  public GuestRequestsFragment_MembersInjector(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider) {
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
  }

  public static MembersInjector<GuestRequestsFragment> create(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider) {
    return new GuestRequestsFragment_MembersInjector(mVideoRepositoryProvider, mConfigRepositoryProvider, mProfileRepositoryProvider, mImageLoaderProvider, mMiniProfileManagerProvider);
  }

  @Override
  public void injectMembers(GuestRequestsFragment instance) {
    // get() is called anew for each injected fragment, so whether two fragments share one
    // repository instance depends on how each provider is scoped, not on this class.
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible from this package;
   * whatever argument is passed, null included, is stored as is.
   */
  public static void injectMVideoRepository(GuestRequestsFragment instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMConfigRepository(GuestRequestsFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMProfileRepository(GuestRequestsFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMImageLoader(GuestRequestsFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMiniProfileManager(GuestRequestsFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }
}
