/*
 * Supplies six dependencies to a LiveFeedTabsFragment from providers stored at construction.
 * Unlike the feed-fragment injectors, this class assigns every field through its own static
 * setters, with no base-class injector involved. injectMembers resolves each provider once per
 * call and hands the value to the matching setter. Each setter can also be called alone to set a
 * single field.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Stores providers rather than values, so injecting several fragments resolves the dependencies
 * anew for each one.
 */
public final class LiveFeedTabsFragment_MembersInjector implements MembersInjector<LiveFeedTabsFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  public LiveFeedTabsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider,
      Provider<SnsFeatures> mFeaturesProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mRuntimeBroadcastEventManagerProvider = mRuntimeBroadcastEventManagerProvider;
    this.mFeaturesProvider = mFeaturesProvider;
  }

  /**
   * Equivalent to the constructor, with the same parameter order, returning the MembersInjector
   * interface type.
   */
  public static MembersInjector<LiveFeedTabsFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider,
      Provider<SnsFeatures> mFeaturesProvider) {
    return new LiveFeedTabsFragment_MembersInjector(mAppSpecificsProvider, mImageLoaderProvider, mViewModelFactoryProvider, mNavFactoryProvider, mRuntimeBroadcastEventManagerProvider, mFeaturesProvider);
  }

  /**
   * Calls follow the constructor's parameter order; each provider is asked once, and if one
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(LiveFeedTabsFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMRuntimeBroadcastEventManager(instance, mRuntimeBroadcastEventManagerProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
  }

  /**
   * Like each setter below, this assigns a package-visible field directly and keeps a null
   * argument as is.
   */
  public static void injectMAppSpecifics(LiveFeedTabsFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMImageLoader(LiveFeedTabsFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMViewModelFactory(LiveFeedTabsFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavFactory(LiveFeedTabsFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMRuntimeBroadcastEventManager(LiveFeedTabsFragment instance,
      RuntimeBroadcastEventManager mRuntimeBroadcastEventManager) {
    instance.mRuntimeBroadcastEventManager = mRuntimeBroadcastEventManager;
  }

  /**
   * Last setter in the injection order; it stores the feature set.
   */
  public static void injectMFeatures(LiveFeedTabsFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }
}
