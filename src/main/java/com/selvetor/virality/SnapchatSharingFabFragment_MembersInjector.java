/*
 * Fills the three injectable fields of a SnapchatSharingFabFragment. injectMembers takes one value
 * from each provider and writes it through the matching static injector: view model factory first,
 * then app specifics, then features. Each static injector only assigns to the fragment's field
 * directly, so that field must be visible from this package. Any of them can be called alone to
 * set a single field.
 */
package com.selvetor.virality;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnapchatSharingFabFragment_MembersInjector implements MembersInjector<SnapchatSharingFabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public SnapchatSharingFabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsFeatures> featuresProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Only wraps the providers; none of them is called until injectMembers runs.
   */
  public static MembersInjector<SnapchatSharingFabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsFeatures> featuresProvider) {
    return new SnapchatSharingFabFragment_MembersInjector(viewModelFactoryProvider, appSpecificsProvider, featuresProvider);
  }

  @Override
  public void injectMembers(SnapchatSharingFabFragment instance) {
    // Earlier values in the fields are overwritten, so injecting the same fragment again replaces
    // all three.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  public static void injectViewModelFactory(SnapchatSharingFabFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(SnapchatSharingFabFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  /**
   * Plain assignment with no null check, so passing null clears the field.
   */
  public static void injectFeatures(SnapchatSharingFabFragment instance, SnsFeatures features) {
    instance.features = features;
  }
}
