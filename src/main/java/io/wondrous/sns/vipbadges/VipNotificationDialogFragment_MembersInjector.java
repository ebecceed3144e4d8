/*
 * Sets the injected fields of a VipNotificationDialogFragment. injectMembers takes one value from
 * each held provider and passes it to the static injectFactory and injectEconomyManager, which
 * assign the fragment's fields directly. The static setters can also be called on their own, and
 * create builds an injector from two providers.
 */
package io.wondrous.sns.vipbadges;

import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VipNotificationDialogFragment_MembersInjector implements MembersInjector<VipNotificationDialogFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  public VipNotificationDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.economyManagerProvider = economyManagerProvider;
  }

  public static MembersInjector<VipNotificationDialogFragment> create(Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    return new VipNotificationDialogFragment_MembersInjector(factoryProvider, economyManagerProvider);
  }

  @Override
  public void injectMembers(VipNotificationDialogFragment instance) {
    // Each provider is asked once per injected fragment, so a provider that returns new objects
    // gives each fragment its own instance.
    injectFactory(instance, factoryProvider.get());
    injectEconomyManager(instance, economyManagerProvider.get());
  }

  public static void injectFactory(VipNotificationDialogFragment instance, ViewModelProvider.Factory factory) {
    // A direct field write, so the field must be visible to this package; injecting the same
    // fragment again replaces the value.
    instance.factory = factory;
  }

  public static void injectEconomyManager(VipNotificationDialogFragment instance, SnsEconomyManager economyManager) {
    instance.economyManager = economyManager;
  }
}
