/*
 * Sets the six @Inject fields of a LiveFeedNavigationFragment from providers held since
 * construction. injectMembers asks each provider for a value once and hands it to a matching
 * static helper that writes the field directly. Those fields therefore cannot be made private
 * without breaking this class. Each helper can also be called alone to set a single field.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveFeedNavigationFragment_MembersInjector implements MembersInjector<LiveFeedNavigationFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public LiveFeedNavigationFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
  }

  /**
   * Static factory that forwards to the constructor with the arguments in the same order.
   */
  public static MembersInjector<LiveFeedNavigationFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    return new LiveFeedNavigationFragment_MembersInjector(mAppSpecificsProvider, mViewModelFactoryProvider, mNavFactoryProvider, mTrackerProvider, mProfileRepositoryProvider, mConfigRepositoryProvider);
  }

  /**
   * Fields are set in declaration order. Each get() runs on every call, so injecting the same
   * fragment twice asks every provider again, and the binding's scope decides whether the same
   * objects come back.
   */
  @Override
  public void injectMembers(LiveFeedNavigationFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
  }

  /**
   * Each helper assigns without checks, so a null value is stored as it is. It only shows up when
   * the fragment first uses that field, for example mViewModelFactory in onCreate.
   */
  public static void injectMAppSpecifics(LiveFeedNavigationFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMViewModelFactory(LiveFeedNavigationFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavFactory(LiveFeedNavigationFragment instance, NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMTracker(LiveFeedNavigationFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMProfileRepository(LiveFeedNavigationFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMConfigRepository(LiveFeedNavigationFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }
}
