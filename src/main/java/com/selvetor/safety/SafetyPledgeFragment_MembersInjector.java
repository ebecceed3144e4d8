/*
 * Fills the injected fields of a SafetyPledgeFragment. injectMembers pulls a view model,
 * SnsAppSpecifics and SnsFeatures from its providers and hands each one to a static setter that
 * writes the fragment field directly. The static setters also let a caller set one field without
 * going through the providers.
 */
package com.selvetor.safety;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SafetyPledgeFragment_MembersInjector implements MembersInjector<SafetyPledgeFragment> {
  private final Provider<SafetyPledgeViewModel> safetyPledgeViewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public SafetyPledgeFragment_MembersInjector(
      Provider<SafetyPledgeViewModel> safetyPledgeViewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsFeatures> featuresProvider) {
    this.safetyPledgeViewModelProvider = safetyPledgeViewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.featuresProvider = featuresProvider;
  }

  public static MembersInjector<SafetyPledgeFragment> create(
      Provider<SafetyPledgeViewModel> safetyPledgeViewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsFeatures> featuresProvider) {
    return new SafetyPledgeFragment_MembersInjector(safetyPledgeViewModelProvider, appSpecificsProvider, featuresProvider);
  }

  @Override
  public void injectMembers(SafetyPledgeFragment instance) {
    // The providers are asked in this order, and calling injectMembers again asks each one again
    // and overwrites the fields.
    injectSafetyPledgeViewModel(instance, safetyPledgeViewModelProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  public static void injectSafetyPledgeViewModel(SafetyPledgeFragment instance,
      SafetyPledgeViewModel safetyPledgeViewModel) {
    // Writing the field directly needs it to be visible from this package, so these fragment
    // fields cannot be private.
    instance.safetyPledgeViewModel = safetyPledgeViewModel;
  }

  public static void injectAppSpecifics(SafetyPledgeFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectFeatures(SafetyPledgeFragment instance, SnsFeatures features) {
    instance.features = features;
  }
}
