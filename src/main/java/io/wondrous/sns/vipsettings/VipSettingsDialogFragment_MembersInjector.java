/*
 * Sets the single injected field of a VipSettingsDialogFragment. injectMembers asks the held
 * provider for a ViewModelProvider.Factory and passes it to the static injectFactory, which
 * assigns it to the fragment's factory field.
 */
package io.wondrous.sns.vipsettings;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VipSettingsDialogFragment_MembersInjector implements MembersInjector<VipSettingsDialogFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public VipSettingsDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<VipSettingsDialogFragment> create(Provider<ViewModelProvider.Factory> factoryProvider) {
    return new VipSettingsDialogFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(VipSettingsDialogFragment instance) {
    // Each injection asks the provider again rather than reusing an earlier factory.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(VipSettingsDialogFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
