/*
 * Fills the appSpecifics, configRepository and tracker fields of a StreamerBonusPayoutDialog that
 * already exists, rather than constructing one. injectMembers asks each provider and delegates to
 * one static setter per field. Those setters write the dialog's fields directly, so the fields
 * must stay visible from this package.
 */
package io.wondrous.sns.bonus.payout;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerBonusPayoutDialog_MembersInjector implements MembersInjector<StreamerBonusPayoutDialog> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  public StreamerBonusPayoutDialog_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsTracker> trackerProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<StreamerBonusPayoutDialog> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider) {
    return new StreamerBonusPayoutDialog_MembersInjector(appSpecificsProvider, configRepositoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(StreamerBonusPayoutDialog instance) {
    // The three fields are set in a fixed order, with values resolved on each call; this class
    // sets nothing on the dialog before injectMembers runs, so the dialog must not rely on them
    // earlier.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The static setters let a caller inject a single field on its own, without building any
   * provider.
   */
  public static void injectAppSpecifics(StreamerBonusPayoutDialog instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectConfigRepository(StreamerBonusPayoutDialog instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectTracker(StreamerBonusPayoutDialog instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }
}
