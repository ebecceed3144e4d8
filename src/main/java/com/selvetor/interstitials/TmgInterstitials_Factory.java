/*
 * Builds TmgInterstitials objects for Dagger. get pulls a SafetyPledgeInterstitial from the stored
 * provider and passes it to the constructor, create wraps a provider in a new factory, and
 * newInstance builds one straight from a ready value.
 */
package com.selvetor.interstitials;

import com.selvetor.safety.SafetyPledgeInterstitial;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgInterstitials_Factory implements Factory<TmgInterstitials> {
  private final Provider<SafetyPledgeInterstitial> safetyPledgeInterstitialProvider;

  public TmgInterstitials_Factory(Provider<SafetyPledgeInterstitial>
      safetyPledgeInterstitialProvider) {
    this.safetyPledgeInterstitialProvider = safetyPledgeInterstitialProvider;
  }

  @Override
  public TmgInterstitials get() {
    // The provider is asked again on each call and nothing is cached, so each get yields a new
    // TmgInterstitials.
    return new TmgInterstitials(safetyPledgeInterstitialProvider.get());
  }

  public static TmgInterstitials_Factory create(
      Provider<SafetyPledgeInterstitial> safetyPledgeInterstitialProvider) {
    return new TmgInterstitials_Factory(safetyPledgeInterstitialProvider);
  }

  public static TmgInterstitials newInstance(
      SafetyPledgeInterstitial safetyPledgeInterstitial) {
    return new TmgInterstitials(safetyPledgeInterstitial);
  }
}
