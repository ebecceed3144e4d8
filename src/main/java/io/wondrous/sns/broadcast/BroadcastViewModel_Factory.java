/*
 * Supplies BroadcastViewModel objects to Dagger from eighteen providers, one per constructor
 * dependency, covering repositories for broadcasts, gifts, battles, profiles and more, plus a
 * tracker, an RxTransformer, a clock and SnsFeatures. The constructor and the static create() only
 * store the providers; nothing is resolved until get(), which asks every provider for a value and
 * passes the results to newInstance(). newInstance() calls the view model constructor directly, so
 * it can also build one from values already in hand. The fields, both parameter lists, get() and
 * newInstance() all share one fixed order.
 */
package io.wondrous.sns.broadcast;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The suppression covers unchecked and raw-type warnings for the whole class and has no effect at
 * run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastViewModel_Factory implements Factory<BroadcastViewModel> {
  // Holding Provider references instead of the dependencies themselves lets the factory exist
  // before any of these objects are created; each field is read only in get().
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> snsTrackerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<VideoGuestRepository> videoGuestRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<RxTransformer> transformerProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  private final Provider<BattleEndTimeResolver> battleEndTimeResolverProvider;

  // The clock is injected like the repositories, so whatever SnsClock binding the graph supplies
  // decides the time source the view model receives.
  private final Provider<SnsClock> snsClockProvider;

  // This provider yields SnsFeatures and its value is passed last to the view model, as the
  // snsNewFeatures argument.
  private final Provider<SnsFeatures> snsNewFeaturesProvider;

  // Stores references only, with no null checks; a null provider shows up as a
  // NullPointerException on the first get(), not here.
  public BroadcastViewModel_Factory(Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> snsTrackerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<VideoGuestRepository> videoGuestRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<BattleEndTimeResolver> battleEndTimeResolverProvider,
      Provider<SnsClock> snsClockProvider, Provider<SnsFeatures> snsNewFeaturesProvider) {
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsTrackerProvider = snsTrackerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.videoGuestRepositoryProvider = videoGuestRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.transformerProvider = transformerProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.battleEndTimeResolverProvider = battleEndTimeResolverProvider;
    this.snsClockProvider = snsClockProvider;
    this.snsNewFeaturesProvider = snsNewFeaturesProvider;
  }

  // Each call queries all eighteen providers again from first to last; a provider bound as a
  // singleton hands back the same object every time, while an unscoped one may create a new object
  // per view model. If any provider throws, the ones after it are never asked and no view model is
  // returned.
  @Override
  public BroadcastViewModel get() {
    return newInstance(broadcastRepositoryProvider.get(), appSpecificsProvider.get(), snsTrackerProvider.get(), profileRepositoryProvider.get(), giftsRepositoryProvider.get(), videoRepositoryProvider.get(), bouncerRepositoryProvider.get(), videoGuestRepositoryProvider.get(), followRepositoryProvider.get(), transformerProvider.get(), metadataRepositoryProvider.get(), inventoryRepositoryProvider.get(), battlesRepositoryProvider.get(), configRepositoryProvider.get(), snsProfileRepositoryProvider.get(), battleEndTimeResolverProvider.get(), snsClockProvider.get(), snsNewFeaturesProvider.get());
  }

  // Returns a new factory with no caching, so two calls give two independent factories holding the
  // same providers.
  public static BroadcastViewModel_Factory create(
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> snsTrackerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<VideoGuestRepository> videoGuestRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<BattleEndTimeResolver> battleEndTimeResolverProvider,
      Provider<SnsClock> snsClockProvider, Provider<SnsFeatures> snsNewFeaturesProvider) {
    return new BroadcastViewModel_Factory(broadcastRepositoryProvider, appSpecificsProvider, snsTrackerProvider, profileRepositoryProvider, giftsRepositoryProvider, videoRepositoryProvider, bouncerRepositoryProvider, videoGuestRepositoryProvider, followRepositoryProvider, transformerProvider, metadataRepositoryProvider, inventoryRepositoryProvider, battlesRepositoryProvider, configRepositoryProvider, snsProfileRepositoryProvider, battleEndTimeResolverProvider, snsClockProvider, snsNewFeaturesProvider);
  }

  // Parameter order must match BroadcastViewModel's constructor exactly; adding, removing or
  // reordering a dependency there means changing the fields, the constructor, create(), get() and
  // this method together, keeping the same position in each.
  public static BroadcastViewModel newInstance(BroadcastRepository broadcastRepository,
      SnsAppSpecifics appSpecifics, SnsTracker snsTracker,
      ProfileRepository profileRepository, GiftsRepository giftsRepository,
      VideoRepository videoRepository, BouncerRepository bouncerRepository,
      VideoGuestRepository videoGuestRepository, FollowRepository followRepository,
      RxTransformer transformer, MetadataRepository metadataRepository,
      InventoryRepository inventoryRepository, BattlesRepository battlesRepository,
      ConfigRepository configRepository, SnsProfileRepository snsProfileRepository,
      BattleEndTimeResolver battleEndTimeResolver, SnsClock snsClock, SnsFeatures snsNewFeatures) {
    // Arguments are forwarded unchanged and unchecked, so a null passed in here reaches the view
    // model constructor as null.
    return new BroadcastViewModel(broadcastRepository, appSpecifics, snsTracker, profileRepository, giftsRepository, videoRepository, bouncerRepository, videoGuestRepository, followRepository, transformer, metadataRepository, inventoryRepository, battlesRepository, configRepository, snsProfileRepository, battleEndTimeResolver, snsClock, snsNewFeatures);
  }
}
