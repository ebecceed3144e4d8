/*
 * Creates ViewerNextDateViewModel objects for dependency injection. It holds nine providers, one
 * for each constructor argument. get() resolves each of them and forwards the values to
 * newInstance, which calls the constructor. create builds the factory from the same providers, and
 * newInstance lets callers build the view model from values they have already resolved.
 */
package io.wondrous.sns.nextdate.viewer;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerNextDateViewModel_Factory implements Factory<ViewerNextDateViewModel> {
  /**
   * The fields keep the providers for the whole life of the factory, one for each view model
   * dependency.
   */
  private final Provider<NextDateRepository> nextDateRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsClock> snsClockProvider;

  private final Provider<SnsTracker> snsTrackerProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<JoinTooltipPreference> joinTooltipPreferenceProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs, and a
   * failing provider only fails at that point.
   */
  public ViewerNextDateViewModel_Factory(Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> snsClockProvider,
      Provider<SnsTracker> snsTrackerProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<JoinTooltipPreference> joinTooltipPreferenceProvider) {
    this.nextDateRepositoryProvider = nextDateRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsClockProvider = snsClockProvider;
    this.snsTrackerProvider = snsTrackerProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.joinTooltipPreferenceProvider = joinTooltipPreferenceProvider;
  }

  @Override
  public ViewerNextDateViewModel get() {
    // Each provider is called once per get(), in constructor order, so every view model receives
    // fresh values unless a provider itself returns a shared instance.
    return newInstance(nextDateRepositoryProvider.get(), configRepositoryProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get(), snsClockProvider.get(), snsTrackerProvider.get(), metadataRepositoryProvider.get(), profileRepositoryProvider.get(), joinTooltipPreferenceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. The provider order here must stay
   * the same as in the constructor, because arguments are passed by position.
   */
  public static ViewerNextDateViewModel_Factory create(
      Provider<NextDateRepository> nextDateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> snsClockProvider,
      Provider<SnsTracker> snsTrackerProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<JoinTooltipPreference> joinTooltipPreferenceProvider) {
    return new ViewerNextDateViewModel_Factory(nextDateRepositoryProvider, configRepositoryProvider, rxTransformerProvider, appSpecificsProvider, snsClockProvider, snsTrackerProvider, metadataRepositoryProvider, profileRepositoryProvider, joinTooltipPreferenceProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies. The argument list mirrors the
   * ViewerNextDateViewModel constructor, so adding or reordering a constructor parameter means
   * changing this method, create, the constructor and get() together.
   */
  public static ViewerNextDateViewModel newInstance(NextDateRepository nextDateRepository,
      ConfigRepository configRepository, RxTransformer rxTransformer, SnsAppSpecifics appSpecifics,
      SnsClock snsClock, SnsTracker snsTracker, MetadataRepository metadataRepository,
      ProfileRepository profileRepository, JoinTooltipPreference joinTooltipPreference) {
    return new ViewerNextDateViewModel(nextDateRepository, configRepository, rxTransformer, appSpecifics, snsClock, snsTracker, metadataRepository, profileRepository, joinTooltipPreference);
  }
}
