/*
 * Builds BotwViewModel instances for Dagger from five providers: the tracker, the config
 * repository, the leaderboards repository, the profile repository and the modal show preference.
 * The constructor and create only store the providers. get asks all five providers on each call
 * and passes the results to newInstance, which calls the view model's constructor, so each get
 * returns a new view model.
 */
package io.wondrous.sns.botw;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BotwViewModel_Factory implements Factory<BotwViewModel> {
  private final Provider<SnsTracker> snsTrackerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BotwModalShowPreference> botwModalShowPreferenceProvider;

  public BotwViewModel_Factory(Provider<SnsTracker> snsTrackerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BotwModalShowPreference> botwModalShowPreferenceProvider) {
    this.snsTrackerProvider = snsTrackerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.snsLeaderboardsRepositoryProvider = snsLeaderboardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.botwModalShowPreferenceProvider = botwModalShowPreferenceProvider;
  }

  @Override
  public BotwViewModel get() {
    // Each provider is asked again on every call, so view models share a collaborator only if its
    // provider hands back the same instance.
    return newInstance(snsTrackerProvider.get(), configRepositoryProvider.get(), snsLeaderboardsRepositoryProvider.get(), profileRepositoryProvider.get(), botwModalShowPreferenceProvider.get());
  }

  public static BotwViewModel_Factory create(Provider<SnsTracker> snsTrackerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BotwModalShowPreference> botwModalShowPreferenceProvider) {
    return new BotwViewModel_Factory(snsTrackerProvider, configRepositoryProvider, snsLeaderboardsRepositoryProvider, profileRepositoryProvider, botwModalShowPreferenceProvider);
  }

  /**
   * The parameters follow the view model's constructor order. All five have different types, so a
   * mismatch fails to compile instead of silently swapping values.
   */
  public static BotwViewModel newInstance(SnsTracker tracker, ConfigRepository configRepository,
      SnsLeaderboardsRepository snsLeaderBoardsRepository, ProfileRepository profileRepository,
      BotwModalShowPreference botwModalShowPreference) {
    return new BotwViewModel(tracker, configRepository, snsLeaderBoardsRepository, profileRepository, botwModalShowPreference);
  }
}
