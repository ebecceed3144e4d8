/*
 * Fills BroadcastEndFragment's seven @Inject fields for Dagger. The constructor stores one
 * provider per field. injectMembers calls get() on each provider and assigns the result straight
 * to the fragment's package-private field. The static inject methods instead set one field at a
 * time from a value the caller already has.
 */
package io.wondrous.sns.broadcast.end;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Implements Dagger's MembersInjector, so a component calls injectMembers on an already
 * constructed fragment, and the fragment's fields stay unset until that call.
 */
@SuppressWarnings("WeakerAccess")
public final class BroadcastEndFragment_MembersInjector
        implements MembersInjector<BroadcastEndFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificMethodsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Keeps providers rather than values, so nothing is resolved until injectMembers runs, and
   * whether each call gets a new instance depends on the providers' scopes.
   */
  public BroadcastEndFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mAppSpecificMethodsProvider = mAppSpecificMethodsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<BroadcastEndFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new BroadcastEndFragment_MembersInjector(
        mAppSpecificMethodsProvider,
        mImageLoaderProvider,
        mFollowRepositoryProvider,
        mRxTransformerProvider,
        mTrackerProvider,
        mBroadcastTrackerProvider,
        mViewModelFactoryProvider);
  }

  /**
   * Sets every injected field of the fragment. This must have run before the fragment's onCreate,
   * which passes mViewModelFactory to ViewModelProviders.
   */
  @Override
  public void injectMembers(BroadcastEndFragment instance) {
    instance.mAppSpecificMethods = mAppSpecificMethodsProvider.get();
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mFollowRepository = mFollowRepositoryProvider.get();
    instance.mRxTransformer = mRxTransformerProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mBroadcastTracker = mBroadcastTrackerProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  /**
   * Each static inject method sets a single field from a ready value, for callers holding the
   * dependency itself rather than a provider.
   */
  public static void injectMAppSpecificMethods(
      BroadcastEndFragment instance, SnsAppSpecifics mAppSpecificMethods) {
    instance.mAppSpecificMethods = mAppSpecificMethods;
  }

  public static void injectMImageLoader(
      BroadcastEndFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMFollowRepository(
      BroadcastEndFragment instance, FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }

  public static void injectMRxTransformer(
      BroadcastEndFragment instance, RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }

  public static void injectMTracker(
      BroadcastEndFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMBroadcastTracker(
      BroadcastEndFragment instance, BroadcastTracker mBroadcastTracker) {
    instance.mBroadcastTracker = mBroadcastTracker;
  }

  public static void injectMViewModelFactory(
      BroadcastEndFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
