/*
 * Implements Dagger's MembersInjector for BouncersFragment by keeping one Provider for each of the
 * fragment's @Inject fields. injectMembers takes a value from each provider in turn and assigns it
 * straight to the matching field, so those fields must stay non-private and in this package. The
 * static per-field methods let a single field be set without the providers. create and the
 * constructor do the same work, and neither checks for null providers.
 */
package io.wondrous.sns.bouncers;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BouncersFragment_MembersInjector
    implements MembersInjector<BouncersFragment> {
  /**
   * Supplies the object that opens profiles and navigates to live.
   */
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  /**
   * Supplies the factory the fragment uses to obtain its BouncersViewModel.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Supplies the factory the fragment calls with itself to build its NavigationController.
   */
  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider;

  public BouncersFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mMiniProfileViewManagerProvider = mMiniProfileViewManagerProvider;
  }

  public static MembersInjector<BouncersFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileViewManagerProvider) {
    // Stores the six providers unchanged; no value is read until injectMembers runs.
    return new BouncersFragment_MembersInjector(mAppSpecificsProvider, mImageLoaderProvider, mTrackerProvider, mViewModelFactoryProvider, mNavFactoryProvider, mMiniProfileViewManagerProvider);
  }

  @Override
  public void injectMembers(BouncersFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMMiniProfileViewManager(instance, mMiniProfileViewManagerProvider.get());
  }

  public static void injectMAppSpecifics(BouncersFragment instance, SnsAppSpecifics mAppSpecifics) {
    // Plain field assignments; no null check is made on the instance or the value.
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMImageLoader(BouncersFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMTracker(BouncersFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMViewModelFactory(BouncersFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavFactory(BouncersFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMMiniProfileViewManager(BouncersFragment instance,
      MiniProfileViewManager mMiniProfileViewManager) {
    instance.mMiniProfileViewManager = mMiniProfileViewManager;
  }
}
