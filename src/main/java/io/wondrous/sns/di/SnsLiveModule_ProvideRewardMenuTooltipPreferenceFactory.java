/*
 * Supplies RewardMenuTooltipPreference from a SharedPreferences provider and an SnsClock provider.
 * get() asks each provider for a current value and passes both to the module method. Unlike the
 * join tooltip factory, this one depends on the SharedPreferences binding rather than on a
 * Context.
 */
package io.wondrous.sns.di;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.rewards.RewardMenuTooltipPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory
    implements Factory<RewardMenuTooltipPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RewardMenuTooltipPreference get() {
    // Each get() reads fresh values from both providers and builds a new preference object, since
    // nothing is cached here.
    return provideRewardMenuTooltipPreference(preferencesProvider.get(), clockProvider.get());
  }

  public static SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory(
        preferencesProvider, clockProvider);
  }

  /**
   * A null result from the module method makes checkNotNull throw with the shown message.
   */
  public static RewardMenuTooltipPreference provideRewardMenuTooltipPreference(
      SharedPreferences prefs, SnsClock clock) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideRewardMenuTooltipPreference(prefs, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
