/*
 * Builds LiveFeedNavigationViewModel for Dagger from nine providers, one per constructor
 * dependency. The providers are stored at creation; each get() pulls a value from every provider
 * and passes them on to newInstance, which calls the constructor. The order of arguments in get()
 * and newInstance must match the constructor's parameter order, with the connection-nag preference
 * sixth and the clock last.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsNetworks;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Holds only providers, not resolved values, so the dependencies are looked up on each get() and
 * not when the factory is built.
 */
public final class LiveFeedNavigationViewModel_Factory implements Factory<LiveFeedNavigationViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsCameras> camerasProvider;

  private final Provider<SnsNetworks> networksProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<ConnectionAlertNagPreference> connectionNagPrefProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsClock> clockProvider;

  public LiveFeedNavigationViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsCameras> camerasProvider, Provider<SnsNetworks> networksProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<ConnectionAlertNagPreference> connectionNagPrefProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.camerasProvider = camerasProvider;
    this.networksProvider = networksProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.connectionNagPrefProvider = connectionNagPrefProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call builds a new view model from whatever the providers return at that moment, so any
   * scoping or reuse is decided by the providers.
   */
  @Override
  public LiveFeedNavigationViewModel get() {
    return newInstance(appSpecificsProvider.get(), camerasProvider.get(), networksProvider.get(), settingsRepoProvider.get(), rxTransformerProvider.get(), connectionNagPrefProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get(), clockProvider.get());
  }

  /**
   * A static entry point for the graph; it only wraps the providers and resolves none of them.
   */
  public static LiveFeedNavigationViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsCameras> camerasProvider,
      Provider<SnsNetworks> networksProvider, Provider<SettingsRepository> settingsRepoProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<ConnectionAlertNagPreference> connectionNagPrefProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    return new LiveFeedNavigationViewModel_Factory(appSpecificsProvider, camerasProvider, networksProvider, settingsRepoProvider, rxTransformerProvider, connectionNagPrefProvider, videoRepositoryProvider, configRepositoryProvider, clockProvider);
  }

  /**
   * Bypasses the providers altogether, so callers that already hold the dependencies can build the
   * view model directly.
   */
  public static LiveFeedNavigationViewModel newInstance(SnsAppSpecifics appSpecifics,
      SnsCameras cameras, SnsNetworks networks, SettingsRepository settingsRepo,
      RxTransformer rxTransformer, ConnectionAlertNagPreference connectionAlertPreference,
      VideoRepository videoRepository, ConfigRepository configRepository, SnsClock clock) {
    return new LiveFeedNavigationViewModel(appSpecifics, cameras, networks, settingsRepo, rxTransformer, connectionAlertPreference, videoRepository, configRepository, clock);
  }
}
