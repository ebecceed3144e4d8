/*
 * Sets the dialog's viewModelFactory from a provider each time members are injected. The field is
 * lateinit, so this must run before onCreate reads it.
 */
package io.wondrous.sns.polls.start;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PollsStartDialog_MembersInjector implements MembersInjector<PollsStartDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PollsStartDialog_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PollsStartDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PollsStartDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PollsStartDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set directly with a factory already in hand; it writes the field
   * without any check.
   */
  public static void injectViewModelFactory(PollsStartDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
