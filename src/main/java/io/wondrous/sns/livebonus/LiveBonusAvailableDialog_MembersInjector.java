/*
 * Fills the app-specifics and view-model fields of a LiveBonusAvailableDialog from two Dagger
 * providers. injectMembers reads one value from each provider and passes it to the matching static
 * setter, and each setter writes the field directly, so both fields must be reachable from this
 * package.
 */
package io.wondrous.sns.livebonus;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveBonusAvailableDialog_MembersInjector implements MembersInjector<LiveBonusAvailableDialog> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<LiveBonusAvailableViewModel> viewModelProvider;

  public LiveBonusAvailableDialog_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<LiveBonusAvailableViewModel> viewModelProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LiveBonusAvailableDialog> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<LiveBonusAvailableViewModel> viewModelProvider) {
    return new LiveBonusAvailableDialog_MembersInjector(appSpecificsProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LiveBonusAvailableDialog instance) {
    // App specifics are fetched and assigned before the view model provider is asked, which
    // matters only if resolving the view model depends on work done by the first provider.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAppSpecifics(LiveBonusAvailableDialog instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectViewModel(LiveBonusAvailableDialog instance, LiveBonusAvailableViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
