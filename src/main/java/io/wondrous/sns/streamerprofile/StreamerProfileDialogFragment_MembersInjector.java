/*
 * Fills the injected fields of a StreamerProfileDialogFragment. injectMembers takes one value from
 * each of six providers and writes it straight into the matching fragment field through the static
 * inject methods. The fields are written in a fixed order: image loader, app specifics, tracker,
 * mini profile manager, view model, then features. The fragment's fields must be reachable from
 * this package, because they are assigned directly rather than through setters.
 */
package io.wondrous.sns.streamerprofile;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerProfileDialogFragment_MembersInjector implements MembersInjector<StreamerProfileDialogFragment> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<StreamerProfileViewModel> mViewModelProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  /**
   * The constructor only stores the providers, and nothing is fetched until injectMembers runs.
   */
  public StreamerProfileDialogFragment_MembersInjector(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<StreamerProfileViewModel> mViewModelProvider,
      Provider<SnsFeatures> mFeaturesProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFeaturesProvider = mFeaturesProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as its
   * MembersInjector interface.
   */
  public static MembersInjector<StreamerProfileDialogFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<StreamerProfileViewModel> mViewModelProvider,
      Provider<SnsFeatures> mFeaturesProvider) {
    return new StreamerProfileDialogFragment_MembersInjector(mImageLoaderProvider, mAppSpecificsProvider, mTrackerProvider, mMiniProfileManagerProvider, mViewModelProvider, mFeaturesProvider);
  }

  @Override
  public void injectMembers(StreamerProfileDialogFragment instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
  }

  /**
   * There is no null check, so whatever the provider returns, including null, is stored as is.
   */
  public static void injectMImageLoader(StreamerProfileDialogFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * Each static setter writes one field and leaves the rest alone, so fields can also be set one
   * at a time.
   */
  public static void injectMAppSpecifics(StreamerProfileDialogFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMTracker(StreamerProfileDialogFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMMiniProfileManager(StreamerProfileDialogFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMViewModel(StreamerProfileDialogFragment instance,
      StreamerProfileViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFeatures(StreamerProfileDialogFragment instance,
      SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }
}
