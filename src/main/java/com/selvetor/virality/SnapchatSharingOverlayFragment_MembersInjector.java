/*
 * Fills the view model factory and app specifics fields of a SnapchatSharingOverlayFragment, as
 * the fab injector does but without a features field. injectMembers reads each provider once per
 * call and assigns the result straight to the fragment's package-visible field through the static
 * injectors, so calling it again overwrites both values.
 */
package com.selvetor.virality;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnapchatSharingOverlayFragment_MembersInjector implements MembersInjector<SnapchatSharingOverlayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnapchatSharingOverlayFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  /**
   * Stores the providers only; neither is called before injectMembers.
   */
  public static MembersInjector<SnapchatSharingOverlayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnapchatSharingOverlayFragment_MembersInjector(viewModelFactoryProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(SnapchatSharingOverlayFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectViewModelFactory(SnapchatSharingOverlayFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(SnapchatSharingOverlayFragment instance,
      SnsAppSpecifics appSpecifics) {
    // Assigned without a null check, so a null argument clears the field.
    instance.appSpecifics = appSpecifics;
  }
}
