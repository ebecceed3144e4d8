/*
 * Builds StreamerNextDateViewModel instances from eight dependencies: the next-date, config and
 * profile repositories, an Rx transformer, app specifics, a clock, the filter preference and the
 * prompts preference. Each provider is stored when the factory is made. Each get() asks all eight
 * providers for a value in that order and passes them to newInstance, which calls the constructor,
 * so every get() returns a new view model. Both preference types are also built by factories in
 * this package.
 */
package io.wondrous.sns.nextdate.streamer;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerNextDateViewModel_Factory implements Factory<StreamerNextDateViewModel> {
  private final Provider<NextDateRepository> nextDateRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * Clock passed to the view model. The prompts preference takes a clock of the same type, so both
   * see the same time source only when they are given the same instance.
   */
  private final Provider<SnsClock> snsClockProvider;

  private final Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider;

  private final Provider<StreamerPromptsPreference> nextDatePromptsPrefsProvider;

  public StreamerNextDateViewModel_Factory(
      Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> snsClockProvider,
      Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider,
      Provider<StreamerPromptsPreference> nextDatePromptsPrefsProvider) {
    this.nextDateRepositoryProvider = nextDateRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsClockProvider = snsClockProvider;
    this.nextDateFilterPrefsProvider = nextDateFilterPrefsProvider;
    this.nextDatePromptsPrefsProvider = nextDatePromptsPrefsProvider;
  }

  @Override
  public StreamerNextDateViewModel get() {
    // Providers are called left to right; if one throws, the later ones are not reached and
    // nothing is constructed. Every get() repeats all eight provider lookups.
    return newInstance(nextDateRepositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get(), snsClockProvider.get(), nextDateFilterPrefsProvider.get(), nextDatePromptsPrefsProvider.get());
  }

  public static StreamerNextDateViewModel_Factory create(
      Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> snsClockProvider,
      Provider<StreamerNextDateFilterPreference> nextDateFilterPrefsProvider,
      Provider<StreamerPromptsPreference> nextDatePromptsPrefsProvider) {
    return new StreamerNextDateViewModel_Factory(nextDateRepositoryProvider, configRepositoryProvider, profileRepositoryProvider, rxTransformerProvider, appSpecificsProvider, snsClockProvider, nextDateFilterPrefsProvider, nextDatePromptsPrefsProvider);
  }

  /**
   * Lets callers construct the view model from values they already hold. get() delegates here, so
   * construction happens in one place.
   */
  public static StreamerNextDateViewModel newInstance(NextDateRepository nextDateRepository,
      ConfigRepository configRepository, ProfileRepository profileRepository,
      RxTransformer rxTransformer, SnsAppSpecifics appSpecifics, SnsClock snsClock,
      StreamerNextDateFilterPreference nextDateFilterPrefs,
      StreamerPromptsPreference nextDatePromptsPrefs) {
    return new StreamerNextDateViewModel(nextDateRepository, configRepository, profileRepository, rxTransformer, appSpecifics, snsClock, nextDateFilterPrefs, nextDatePromptsPrefs);
  }
}
