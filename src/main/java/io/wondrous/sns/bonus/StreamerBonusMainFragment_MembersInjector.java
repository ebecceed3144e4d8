/*
 * Supplies the bonus main fragment with its view-model factory, tracker and
 * StreamerBonusProgressPreference. injectMembers resolves all three providers and assigns the
 * results. The three static inject methods each set a single field from a caller-held value, so a
 * caller can fill the fields one at a time in any order.
 */
package io.wondrous.sns.bonus;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerBonusMainFragment_MembersInjector implements MembersInjector<StreamerBonusMainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider;

  /**
   * Stores the three providers without calling them, so building the injector has no side effects
   * on the dependencies.
   */
  public StreamerBonusMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.bonusProgressPreferenceProvider = bonusProgressPreferenceProvider;
  }

  public static MembersInjector<StreamerBonusMainFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider) {
    return new StreamerBonusMainFragment_MembersInjector(viewModelFactoryProvider, trackerProvider, bonusProgressPreferenceProvider);
  }

  @Override
  public void injectMembers(StreamerBonusMainFragment instance) {
    // Assignment order is factory, tracker, preference; a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.tracker = trackerProvider.get();
    instance.bonusProgressPreference = bonusProgressPreferenceProvider.get();
  }

  public static void injectViewModelFactory(StreamerBonusMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(StreamerBonusMainFragment instance,
      SnsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectBonusProgressPreference(StreamerBonusMainFragment instance,
      StreamerBonusProgressPreference bonusProgressPreference) {
    instance.bonusProgressPreference = bonusProgressPreference;
  }
}
