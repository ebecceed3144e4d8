/*
 * Injects a PayPalWebViewFragment with an SnsTracker and an androidx ViewModelProvider.Factory.
 * Each injectMembers call takes one value from each provider, tracker first, and writes both
 * straight onto the fragment's fields.
 */
package io.wondrous.sns.payments.paypal;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PayPalWebViewFragment_MembersInjector implements MembersInjector<PayPalWebViewFragment> {
  private final Provider<SnsTracker> snsTrackerProvider;

  /**
   * The fragment is handed a ViewModelProvider.Factory rather than a finished view model.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PayPalWebViewFragment_MembersInjector(Provider<SnsTracker> snsTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.snsTrackerProvider = snsTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PayPalWebViewFragment> create(
      Provider<SnsTracker> snsTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PayPalWebViewFragment_MembersInjector(snsTrackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PayPalWebViewFragment instance) {
    injectSnsTracker(instance, snsTrackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, this and injectViewModelFactory can set a field without going through the
   * providers. Both store the value as given, with no null check.
   */
  public static void injectSnsTracker(PayPalWebViewFragment instance, SnsTracker snsTracker) {
    instance.snsTracker = snsTracker;
  }

  /**
   * The viewModelFactory field must be visible from this package for this assignment to compile.
   */
  public static void injectViewModelFactory(PayPalWebViewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
