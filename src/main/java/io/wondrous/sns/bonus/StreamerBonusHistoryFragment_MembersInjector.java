/*
 * Injects the bonus history fragment's view-model factory and payout dialog helper. injectMembers
 * takes both from providers when it is called. injectViewModelFactory and injectDialogHelper each
 * assign one caller-held value, which lets a caller set or replace a single dependency without
 * touching the other.
 */
package io.wondrous.sns.bonus;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerBonusHistoryFragment_MembersInjector implements MembersInjector<StreamerBonusHistoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<StreamerBonusPayoutDialogHelper> dialogHelperProvider;

  /**
   * Holds the providers only; neither is resolved until injectMembers runs.
   */
  public StreamerBonusHistoryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamerBonusPayoutDialogHelper> dialogHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  public static MembersInjector<StreamerBonusHistoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamerBonusPayoutDialogHelper> dialogHelperProvider) {
    return new StreamerBonusHistoryFragment_MembersInjector(viewModelFactoryProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(StreamerBonusHistoryFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    // The dialog helper is fetched after the factory, so a failure here leaves viewModelFactory
    // assigned but dialogHelper unchanged.
    instance.dialogHelper = dialogHelperProvider.get();
  }

  public static void injectViewModelFactory(StreamerBonusHistoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDialogHelper(StreamerBonusHistoryFragment instance,
      StreamerBonusPayoutDialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
