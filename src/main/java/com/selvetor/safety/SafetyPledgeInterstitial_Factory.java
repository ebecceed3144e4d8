/*
 * Builds SafetyPledgeInterstitial objects for Dagger from four providers: features, config
 * repository, start-time preference and seen preference. get asks each provider once and passes
 * the results to the constructor in that order. create wraps the providers in a new factory, and
 * newInstance builds one straight from ready values.
 */
package com.selvetor.safety;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SafetyPledgeInterstitial_Factory implements Factory<SafetyPledgeInterstitial> {
  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SafetyPledgeStartTimePreference> startTimePreferenceProvider;

  private final Provider<SafetyPledgeSeenPreference> seenPreferenceProvider;

  public SafetyPledgeInterstitial_Factory(Provider<SnsFeatures> featuresProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SafetyPledgeStartTimePreference> startTimePreferenceProvider,
      Provider<SafetyPledgeSeenPreference> seenPreferenceProvider) {
    this.featuresProvider = featuresProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.startTimePreferenceProvider = startTimePreferenceProvider;
    this.seenPreferenceProvider = seenPreferenceProvider;
  }

  @Override
  public SafetyPledgeInterstitial get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order. No
    // instance is kept, so each get builds a new interstitial.
    return new SafetyPledgeInterstitial(featuresProvider.get(), configRepositoryProvider.get(), startTimePreferenceProvider.get(), seenPreferenceProvider.get());
  }

  public static SafetyPledgeInterstitial_Factory create(
      Provider<SnsFeatures> featuresProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<SafetyPledgeStartTimePreference> startTimePreferenceProvider,
      Provider<SafetyPledgeSeenPreference> seenPreferenceProvider) {
    return new SafetyPledgeInterstitial_Factory(featuresProvider, configRepositoryProvider, startTimePreferenceProvider, seenPreferenceProvider);
  }

  public static SafetyPledgeInterstitial newInstance(SnsFeatures features,
      ConfigRepository configRepository, SafetyPledgeStartTimePreference startTimePreference,
      SafetyPledgeSeenPreference seenPreference) {
    // Skips the providers, so the caller must supply every dependency itself.
    return new SafetyPledgeInterstitial(features, configRepository, startTimePreference, seenPreference);
  }
}
