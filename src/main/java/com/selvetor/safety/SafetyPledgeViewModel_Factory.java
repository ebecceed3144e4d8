/*
 * Builds SafetyPledgeViewModel objects for Dagger from an interstitial provider and a config
 * repository provider. get asks both providers on each call for a new view model, create wraps the
 * providers, and newInstance takes ready values.
 */
package com.selvetor.safety;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SafetyPledgeViewModel_Factory implements Factory<SafetyPledgeViewModel> {
  private final Provider<SafetyPledgeInterstitial> interstitialProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public SafetyPledgeViewModel_Factory(Provider<SafetyPledgeInterstitial> interstitialProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.interstitialProvider = interstitialProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public SafetyPledgeViewModel get() {
    // Nothing here ties the view model to an activity; SafetyPledgeModule_ProvidesViewModelFactory
    // is the path that goes through a FragmentActivity.
    return new SafetyPledgeViewModel(interstitialProvider.get(), configRepositoryProvider.get());
  }

  public static SafetyPledgeViewModel_Factory create(
      Provider<SafetyPledgeInterstitial> interstitialProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new SafetyPledgeViewModel_Factory(interstitialProvider, configRepositoryProvider);
  }

  public static SafetyPledgeViewModel newInstance(SafetyPledgeInterstitial interstitial,
      ConfigRepository configRepository) {
    return new SafetyPledgeViewModel(interstitial, configRepository);
  }
}
