/*
 * Fills RewardMenuFragment's three injected lateinit fields from providers. injectMembers draws a
 * fresh value from each provider and assigns it; the static inject methods set one field each, so
 * a caller can fill fields without building an injector. Any field left unset throws on first
 * read, as Kotlin lateinit properties do.
 */
package io.wondrous.sns.rewards;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RewardMenuFragment_MembersInjector implements MembersInjector<RewardMenuFragment> {
  private final Provider<RewardsMenuViewModel> viewModelProvider;

  private final Provider<SnsTracker> loggerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public RewardMenuFragment_MembersInjector(Provider<RewardsMenuViewModel> viewModelProvider,
      Provider<SnsTracker> loggerProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.loggerProvider = loggerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<RewardMenuFragment> create(
      Provider<RewardsMenuViewModel> viewModelProvider, Provider<SnsTracker> loggerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    // Providers are stored, not called, until injectMembers runs.
    return new RewardMenuFragment_MembersInjector(viewModelProvider, loggerProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(RewardMenuFragment instance) {
    // Order is free here: each field is set independently and none reads another.
    injectViewModel(instance, viewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectViewModel(RewardMenuFragment instance, RewardsMenuViewModel viewModel) {
    // Writes the property's backing field directly; a lateinit backing field is as visible as its
    // setter.
    instance.viewModel = viewModel;
  }

  public static void injectLogger(RewardMenuFragment instance, SnsTracker logger) {
    instance.logger = logger;
  }

  public static void injectAppSpecifics(RewardMenuFragment instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
