/*
 * Sets the dialog's view-model factory field in one of two ways: injectMembers pulls a value from
 * the provider when it is called, and the static injectMFactory assigns a value the caller already
 * holds.
 */
package io.wondrous.sns.battles.tags;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesTagDialog_MembersInjector implements MembersInjector<BattlesTagDialog> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public BattlesTagDialog_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<BattlesTagDialog> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new BattlesTagDialog_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(BattlesTagDialog instance) {
    // The provider is asked on each call, so injecting the same dialog twice may give it a
    // different factory unless the binding returns a shared instance.
    instance.mFactory = mFactoryProvider.get();
  }

  public static void injectMFactory(BattlesTagDialog instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
