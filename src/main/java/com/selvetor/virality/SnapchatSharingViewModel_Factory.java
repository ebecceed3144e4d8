/*
 * Supplies SnapchatSharingViewModel instances for Dagger from five dependencies: an AppResolver, a
 * ConfigRepository, SnsFeatures, a SnapchatSharing and a SnapchatAutoOverlayPreference. get draws
 * one value from every provider and passes them to newInstance. newInstance calls the constructor
 * with the arguments in exactly that order. create builds the factory from providers without
 * calling them.
 */
package com.selvetor.virality;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.util.AppResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnapchatSharingViewModel_Factory implements Factory<SnapchatSharingViewModel> {
  private final Provider<AppResolver> appResolverProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<SnapchatSharing> snapchatSharingProvider;

  private final Provider<SnapchatAutoOverlayPreference> autoOverlayPreferenceProvider;

  public SnapchatSharingViewModel_Factory(Provider<AppResolver> appResolverProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsFeatures> featuresProvider,
      Provider<SnapchatSharing> snapchatSharingProvider,
      Provider<SnapchatAutoOverlayPreference> autoOverlayPreferenceProvider) {
    this.appResolverProvider = appResolverProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuresProvider = featuresProvider;
    this.snapchatSharingProvider = snapchatSharingProvider;
    this.autoOverlayPreferenceProvider = autoOverlayPreferenceProvider;
  }

  @Override
  public SnapchatSharingViewModel get() {
    // Each get builds a new view model from a fresh call to every provider; this factory caches
    // nothing, so any sharing of dependencies comes from how the providers are bound.
    return newInstance(appResolverProvider.get(), configRepositoryProvider.get(), featuresProvider.get(), snapchatSharingProvider.get(), autoOverlayPreferenceProvider.get());
  }

  public static SnapchatSharingViewModel_Factory create(
      Provider<AppResolver> appResolverProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<SnapchatSharing> snapchatSharingProvider,
      Provider<SnapchatAutoOverlayPreference> autoOverlayPreferenceProvider) {
    return new SnapchatSharingViewModel_Factory(appResolverProvider, configRepositoryProvider, featuresProvider, snapchatSharingProvider, autoOverlayPreferenceProvider);
  }

  /**
   * The parameter order mirrors the SnapchatSharingViewModel constructor. Both get and direct
   * callers go through here, which keeps that mapping in one place when the constructor changes.
   */
  public static SnapchatSharingViewModel newInstance(AppResolver appResolver,
      ConfigRepository configRepository, SnsFeatures features, SnapchatSharing snapchatSharing,
      SnapchatAutoOverlayPreference autoOverlayPreference) {
    return new SnapchatSharingViewModel(appResolver, configRepository, features, snapchatSharing, autoOverlayPreference);
  }
}
