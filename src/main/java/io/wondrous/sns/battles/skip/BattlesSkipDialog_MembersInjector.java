/*
 * Gives a BattlesSkipDialog its ViewModelProvider.Factory through Dagger member injection.
 * injectMembers reads the provider once per call, and the static injectFactory writes the field.
 */
package io.wondrous.sns.battles.skip;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesSkipDialog_MembersInjector implements MembersInjector<BattlesSkipDialog> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public BattlesSkipDialog_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<BattlesSkipDialog> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new BattlesSkipDialog_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(BattlesSkipDialog instance) {
    // Until this runs the dialog's factory field is null, so injection has to come before the
    // dialog builds any view model with it.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(BattlesSkipDialog instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
