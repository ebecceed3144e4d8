/*
 * Builds StreamerBonusPayoutDialogHelper instances for Dagger from four providers: the
 * request-info preference, the streamer bonus repository, the config repository and the app
 * specifics. The constructor and create only store the providers. get asks all four providers at
 * call time, in that order, and passes the results to the static newInstance, which calls the
 * helper's constructor directly.
 */
package io.wondrous.sns.bonus.payout;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.StreamerBonusRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerBonusPayoutDialogHelper_Factory implements Factory<StreamerBonusPayoutDialogHelper> {
  private final Provider<BonusPayoutRequestInfoPreference> preferenceProvider;

  private final Provider<StreamerBonusRepository> streamerBonusRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public StreamerBonusPayoutDialogHelper_Factory(
      Provider<BonusPayoutRequestInfoPreference> preferenceProvider,
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.preferenceProvider = preferenceProvider;
    this.streamerBonusRepositoryProvider = streamerBonusRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public StreamerBonusPayoutDialogHelper get() {
    // Every provider is asked again on each call, so helpers share collaborators only if those
    // providers hand back the same instance; this factory does no caching of its own.
    return newInstance(preferenceProvider.get(), streamerBonusRepositoryProvider.get(), configRepositoryProvider.get(), appSpecificsProvider.get());
  }

  public static StreamerBonusPayoutDialogHelper_Factory create(
      Provider<BonusPayoutRequestInfoPreference> preferenceProvider,
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new StreamerBonusPayoutDialogHelper_Factory(preferenceProvider, streamerBonusRepositoryProvider, configRepositoryProvider, appSpecificsProvider);
  }

  /**
   * Lets a caller build the helper without providers when all four collaborators are already at
   * hand; the arguments follow the same order as the helper's constructor.
   */
  public static StreamerBonusPayoutDialogHelper newInstance(
      BonusPayoutRequestInfoPreference preference, StreamerBonusRepository streamerBonusRepository,
      ConfigRepository configRepository, SnsAppSpecifics appSpecifics) {
    return new StreamerBonusPayoutDialogHelper(preference, streamerBonusRepository, configRepository, appSpecifics);
  }
}
