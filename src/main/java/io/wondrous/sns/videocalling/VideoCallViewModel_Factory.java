/*
 * Creates VideoCallViewModel objects for Dagger from eight dependencies: app specifics, the
 * profile, config, video-call and gifts repositories, shared preferences, the airbrush preference
 * wrapper and the economy manager. Each dependency sits behind its own provider field and is read
 * again on every get. As a result, one factory can produce many view models whose dependencies are
 * as shared or as fresh as their providers make them. newInstance builds a view model straight
 * from values the caller already holds.
 */
package io.wondrous.sns.videocalling;

import android.content.SharedPreferences;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoCallRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoCallViewModel_Factory implements Factory<VideoCallViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<VideoCallAirbrushEnabledPreference> airbrushActivatedPrefProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  public VideoCallViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoCallAirbrushEnabledPreference> airbrushActivatedPrefProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    // Fields are stored in the same order the view model's constructor takes its arguments, and
    // get depends on that order when it passes the values on.
    this.appSpecificsProvider = appSpecificsProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.airbrushActivatedPrefProvider = airbrushActivatedPrefProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public VideoCallViewModel get() {
    // All eight providers are called left to right before the constructor runs. If any of them
    // throws, no view model is created, and dependencies already obtained from earlier providers
    // are simply dropped.
    return new VideoCallViewModel(appSpecificsProvider.get(), profileRepositoryProvider.get(), sharedPreferencesProvider.get(), configRepositoryProvider.get(), airbrushActivatedPrefProvider.get(), videoCallRepositoryProvider.get(), giftsRepositoryProvider.get(), economyManagerProvider.get());
  }

  public static VideoCallViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoCallAirbrushEnabledPreference> airbrushActivatedPrefProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider) {
    // A static alternative to the constructor with an identical parameter list and order.
    return new VideoCallViewModel_Factory(appSpecificsProvider, profileRepositoryProvider, sharedPreferencesProvider, configRepositoryProvider, airbrushActivatedPrefProvider, videoCallRepositoryProvider, giftsRepositoryProvider, economyManagerProvider);
  }

  public static VideoCallViewModel newInstance(SnsAppSpecifics appSpecifics,
      SnsProfileRepository profileRepository, SharedPreferences sharedPreferences,
      ConfigRepository configRepository,
      VideoCallAirbrushEnabledPreference airbrushActivatedPref,
      VideoCallRepository videoCallRepository, GiftsRepository giftsRepository,
      SnsEconomyManager economyManager) {
    // Bypasses every provider, so the caller must supply all eight values. SharedPreferences and
    // the airbrush preference are separate arguments, even though
    // VideoCallAirbrushEnabledPreference_Factory builds that wrapper from a SharedPreferences of
    // its own. Passing mismatched preferences is therefore possible here.
    return new VideoCallViewModel(appSpecifics, profileRepository, sharedPreferences, configRepository, airbrushActivatedPref, videoCallRepository, giftsRepository, economyManager);
  }
}
