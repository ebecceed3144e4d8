/*
 * Fills the five @Inject fields of BroadcastStartFragment from Dagger providers. The constructor,
 * or create, stores one provider per field. injectMembers then calls get on each provider and
 * passes the value to the matching static inject method, which assigns the package-private field
 * directly. Those static methods also allow one field to be set on its own. Injection has to
 * finish before the fragment's onCreate, which reads mViewModelFactory to build its view model.
 */
package io.wondrous.sns.broadcast.start;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastStartFragment_MembersInjector implements MembersInjector<BroadcastStartFragment> {
  /**
   * Providers are only queried inside injectMembers, so each injection takes whatever each
   * provider returns at that moment.
   */
  private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificMethodsProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public BroadcastStartFragment_MembersInjector(
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
    this.mAppSpecificMethodsProvider = mAppSpecificMethodsProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BroadcastStartFragment> create(
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    // Same as the constructor, with the parameters kept in the same order.
    return new BroadcastStartFragment_MembersInjector(mBroadcastTrackerProvider, mAppSpecificMethodsProvider, mProfileRepositoryProvider, mTrackerProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BroadcastStartFragment instance) {
    // Fields are set in this fixed order, and no field depends on another one.
    injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
    injectMAppSpecificMethods(instance, mAppSpecificMethodsProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMBroadcastTracker(BroadcastStartFragment instance,
      BroadcastTracker mBroadcastTracker) {
    // Direct assignment works because the field is package-private and this class is in the
    // fragment's package.
    instance.mBroadcastTracker = mBroadcastTracker;
  }

  public static void injectMAppSpecificMethods(BroadcastStartFragment instance,
      SnsAppSpecifics mAppSpecificMethods) {
    instance.mAppSpecificMethods = mAppSpecificMethods;
  }

  public static void injectMProfileRepository(BroadcastStartFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMTracker(BroadcastStartFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMViewModelFactory(BroadcastStartFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    // onCreate of the fragment reads this factory, so it must be set before then.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
