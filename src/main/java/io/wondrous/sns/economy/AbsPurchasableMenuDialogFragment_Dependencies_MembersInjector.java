/*
 * Fills the five injectable fields of AbsPurchasableMenuDialogFragment.Dependencies from
 * javax.inject Providers, as a Dagger MembersInjector. The five providers are held from
 * construction. On each injectMembers call, a value is fetched from every provider and written
 * into the target through one static setter per field. The fragment's onCreate relies on this
 * object, through its injector, to fill all fields before it reads the view model factory.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector implements MembersInjector<AbsPurchasableMenuDialogFragment.Dependencies> {
  /**
   * One provider per injected field. Each is asked for a fresh value on every injectMembers call
   * rather than once up front.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<PurchasableMenuEconomyHelper> mPurchasableMenuEconomyHelperProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider;

  public AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<PurchasableMenuEconomyHelper> mPurchasableMenuEconomyHelperProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mPurchasableMenuEconomyHelperProvider = mPurchasableMenuEconomyHelperProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mMysteryWheelDoNotShowPreferenceProvider = mMysteryWheelDoNotShowPreferenceProvider;
  }

  /**
   * Factory that only forwards its arguments to the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AbsPurchasableMenuDialogFragment.Dependencies> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<PurchasableMenuEconomyHelper> mPurchasableMenuEconomyHelperProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    return new AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector(mViewModelFactoryProvider, mImageLoaderProvider, mPurchasableMenuEconomyHelperProvider, mTrackerProvider, mMysteryWheelDoNotShowPreferenceProvider);
  }

  @Override
  public void injectMembers(AbsPurchasableMenuDialogFragment.Dependencies instance) {
    // Fields are assigned one after another. If any provider throws, the fields after it stay
    // unset.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMPurchasableMenuEconomyHelper(instance, mPurchasableMenuEconomyHelperProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMMysteryWheelDoNotShowPreference(instance, mMysteryWheelDoNotShowPreferenceProvider.get());
  }

  /**
   * Writes the fields directly. This works because the fields are package-private or protected,
   * and this class is in the same package.
   */
  public static void injectMViewModelFactory(AbsPurchasableMenuDialogFragment.Dependencies instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMImageLoader(AbsPurchasableMenuDialogFragment.Dependencies instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMPurchasableMenuEconomyHelper(
      AbsPurchasableMenuDialogFragment.Dependencies instance,
      PurchasableMenuEconomyHelper mPurchasableMenuEconomyHelper) {
    instance.mPurchasableMenuEconomyHelper = mPurchasableMenuEconomyHelper;
  }

  public static void injectMTracker(AbsPurchasableMenuDialogFragment.Dependencies instance,
      SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMMysteryWheelDoNotShowPreference(
      AbsPurchasableMenuDialogFragment.Dependencies instance,
      MysteryWheelDoNotShowPreference mMysteryWheelDoNotShowPreference) {
    instance.mMysteryWheelDoNotShowPreference = mMysteryWheelDoNotShowPreference;
  }
}
