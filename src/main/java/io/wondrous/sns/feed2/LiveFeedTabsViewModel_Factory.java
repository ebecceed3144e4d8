/*
 * Builds a LiveFeedTabsViewModel from sixteen providers. get() resolves fifteen of them at once.
 * It passes the Location provider wrapped in a Dagger Lazy, so a location is looked up only when
 * the view model first asks for it. The constructor and create only store providers. newInstance
 * holds the actual constructor call, so a view model can also be built from plain values without
 * any provider.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.nextdate.DateNightCalloutPreference;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

/**
 * Each get() call constructs a new LiveFeedTabsViewModel; this class keeps no instance between
 * calls.
 */
public final class LiveFeedTabsViewModel_Factory implements Factory<LiveFeedTabsViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<EventsRepository> eventsRepoProvider;

  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<FollowRepository> followRepoProvider;

  private final Provider<InventoryRepository> inventoryRepoProvider;

  private final Provider<NextDateRepository> nextDateRepoProvider;

  /**
   * The only provider not resolved during get(); it is handed over inside a Lazy.
   */
  private final Provider<Location> locationProvider;

  private final Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider;

  private final Provider<StreamerBonusLiveDataPreference> toolsLiveDataPrefsProvider;

  private final Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsClock> snsClockProvider;

  /**
   * Only assigns fields and calls no provider, so creating the factory does no repository or
   * location work.
   */
  public LiveFeedTabsViewModel_Factory(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<EventsRepository> eventsRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<FollowRepository> followRepoProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<NextDateRepository> nextDateRepoProvider,
      Provider<Location> locationProvider,
      Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider,
      Provider<StreamerBonusLiveDataPreference> toolsLiveDataPrefsProvider,
      Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsClock> snsClockProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.eventsRepoProvider = eventsRepoProvider;
    this.videoRepoProvider = videoRepoProvider;
    this.configRepoProvider = configRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.followRepoProvider = followRepoProvider;
    this.inventoryRepoProvider = inventoryRepoProvider;
    this.nextDateRepoProvider = nextDateRepoProvider;
    this.locationProvider = locationProvider;
    this.streamerBonusPayoutDialogHelperProvider = streamerBonusPayoutDialogHelperProvider;
    this.toolsLiveDataPrefsProvider = toolsLiveDataPrefsProvider;
    this.dateNightCalloutPreferenceProvider = dateNightCalloutPreferenceProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public LiveFeedTabsViewModel get() {
    // The fifteen eager get() calls run in argument order before construction, and one that throws
    // aborts creation. DoubleCheck.lazy returns a Lazy that calls locationProvider.get() on its
    // first get() only and then returns that same Location, guarded for concurrent access. A new
    // Lazy is made on every call, so two view models each do their own lookup.
    return newInstance(appSpecificsProvider.get(), snsFeaturesProvider.get(), eventsRepoProvider.get(), videoRepoProvider.get(), configRepoProvider.get(), settingsRepoProvider.get(), profileRepoProvider.get(), followRepoProvider.get(), inventoryRepoProvider.get(), nextDateRepoProvider.get(), DoubleCheck.lazy(locationProvider), streamerBonusPayoutDialogHelperProvider.get(), toolsLiveDataPrefsProvider.get(), dateNightCalloutPreferenceProvider.get(), rxTransformerProvider.get(), snsClockProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same sixteen providers in the same order.
   */
  public static LiveFeedTabsViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<EventsRepository> eventsRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<FollowRepository> followRepoProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<NextDateRepository> nextDateRepoProvider,
      Provider<Location> locationProvider,
      Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider,
      Provider<StreamerBonusLiveDataPreference> toolsLiveDataPrefsProvider,
      Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsClock> snsClockProvider) {
    return new LiveFeedTabsViewModel_Factory(appSpecificsProvider, snsFeaturesProvider, eventsRepoProvider, videoRepoProvider, configRepoProvider, settingsRepoProvider, profileRepoProvider, followRepoProvider, inventoryRepoProvider, nextDateRepoProvider, locationProvider, streamerBonusPayoutDialogHelperProvider, toolsLiveDataPrefsProvider, dateNightCalloutPreferenceProvider, rxTransformerProvider, snsClockProvider);
  }

  /**
   * Passes every argument through unchanged to the LiveFeedTabsViewModel constructor, including
   * the Lazy, so argument order here must match that constructor's.
   */
  public static LiveFeedTabsViewModel newInstance(SnsAppSpecifics appSpecifics,
      SnsFeatures snsFeatures, EventsRepository eventsRepo, VideoRepository videoRepo,
      ConfigRepository configRepo, SettingsRepository settingsRepo, ProfileRepository profileRepo,
      FollowRepository followRepo, InventoryRepository inventoryRepo,
      NextDateRepository nextDateRepo, Lazy<Location> location,
      StreamerBonusPayoutDialogHelper streamerBonusPayoutDialogHelper,
      StreamerBonusLiveDataPreference toolsLiveDataPrefs,
      DateNightCalloutPreference dateNightCalloutPreference, RxTransformer rxTransformer,
      SnsClock snsClock) {
    return new LiveFeedTabsViewModel(appSpecifics, snsFeatures, eventsRepo, videoRepo, configRepo, settingsRepo, profileRepo, followRepo, inventoryRepo, nextDateRepo, location, streamerBonusPayoutDialogHelper, toolsLiveDataPrefs, dateNightCalloutPreference, rxTransformer, snsClock);
  }
}
