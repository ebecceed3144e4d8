/*
 * Assigns five dependencies to a LiveToolsDialogFragment by writing its fields directly, following
 * Dagger's MembersInjector contract. The constructor, or create, stores one Provider per
 * dependency. injectMembers asks each Provider for a value and passes it to the matching static
 * inject method, in this order: tracker, app specifics, view model factory, image loader,
 * features. The static methods can also set a single field from a value the caller already holds,
 * with no Provider.
 */
package io.wondrous.sns.livetools;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveToolsDialogFragment_MembersInjector implements MembersInjector<LiveToolsDialogFragment> {
  private final Provider<SnsTracker> trackerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  public LiveToolsDialogFragment_MembersInjector(Provider<SnsTracker> trackerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    this.trackerProvider = trackerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
  }

  public static MembersInjector<LiveToolsDialogFragment> create(
      Provider<SnsTracker> trackerProvider, Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    // Same as calling the constructor; it exists so callers can obtain the injector through the
    // MembersInjector type.
    return new LiveToolsDialogFragment_MembersInjector(trackerProvider, appSpecificsProvider, viewModelFactoryProvider, imageLoaderProvider, snsFeaturesProvider);
  }

  @Override
  public void injectMembers(LiveToolsDialogFragment instance) {
    // Each Provider is asked once per injectMembers call. Whether two fragments get the same
    // instance therefore depends on how that Provider is scoped, not on this class.
    injectTracker(instance, trackerProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectSnsFeatures(instance, snsFeaturesProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument is stored as given. The field
   * must be visible from this package.
   */
  public static void injectTracker(LiveToolsDialogFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAppSpecifics(LiveToolsDialogFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectViewModelFactory(LiveToolsDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(LiveToolsDialogFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSnsFeatures(LiveToolsDialogFragment instance,
      SnsFeatures snsFeatures) {
    instance.snsFeatures = snsFeatures;
  }
}
