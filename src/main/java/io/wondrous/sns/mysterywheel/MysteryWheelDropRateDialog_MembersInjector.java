/*
 * Dagger members injector that sets the ViewModelProvider.Factory field of a
 * MysteryWheelDropRateDialog, reading the factory from its provider on each injectMembers call.
 * The static injectFactory performs only the field write and can be called by itself.
 */
package io.wondrous.sns.mysterywheel;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MysteryWheelDropRateDialog_MembersInjector
    implements MembersInjector<MysteryWheelDropRateDialog> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MysteryWheelDropRateDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MysteryWheelDropRateDialog> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MysteryWheelDropRateDialog_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(MysteryWheelDropRateDialog instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(
      MysteryWheelDropRateDialog instance, ViewModelProvider.Factory factory) {
    // This is a direct field write, so the dialog's factory field has to stay accessible from this
    // package.
    instance.factory = factory;
  }
}
