/*
 * Builds the data layer's repositories from the API objects of a TmgApiLibrary, using Dagger
 * providers. The Builder collects the library, an Android Context, a LegacyHostAppConfig and an
 * optional SnsHostEconomy. build() hands them to the private constructor, which keeps two of them
 * and calls initialize to create the providers in dependency order. Most repositories, the
 * converter, both cache factories and Gson are wrapped in DoubleCheck, so each is created on its
 * first request and then shared for the life of this component. The ad video, streamer bonus,
 * stream history, next date and polls repositories are built anew on every call, and the nested
 * API providers query the library on every get.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import com.google.gson.Gson;
import com.meetme.util.time.SnsClock;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TmgBattlesRepository;
import io.wondrous.sns.data.TmgBattlesRepository_Factory;
import io.wondrous.sns.data.TmgConfigRepository;
import io.wondrous.sns.data.TmgConfigRepository_Factory;
import io.wondrous.sns.data.TmgContestsRepository;
import io.wondrous.sns.data.TmgContestsRepository_Factory;
import io.wondrous.sns.data.TmgLeaderboardsRepository;
import io.wondrous.sns.data.TmgLeaderboardsRepository_Factory;
import io.wondrous.sns.data.TmgMetadataRepository;
import io.wondrous.sns.data.TmgMetadataRepository_Factory;
import io.wondrous.sns.data.TmgNextDateRepository;
import io.wondrous.sns.data.TmgPaymentsRepository;
import io.wondrous.sns.data.TmgPaymentsRepository_Factory;
import io.wondrous.sns.data.TmgPollsRepository;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.TmgProfileRepository_Factory;
import io.wondrous.sns.data.TmgPromotionRepository;
import io.wondrous.sns.data.TmgPromotionRepository_Factory;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.TmgRelationsRepository_Factory;
import io.wondrous.sns.data.TmgRewardRepository;
import io.wondrous.sns.data.TmgRewardRepository_Factory;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.TmgStreamerBonusRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository_Factory;
import io.wondrous.sns.data.TmgVideoCallRepository;
import io.wondrous.sns.data.TmgVideoCallRepository_Factory;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.ad.video.TmgAdVideoRepository;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks_Factory;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks_Factory;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.economy.TmgGiftsManager_Factory;
import io.wondrous.sns.data.economy.TmgGiftsRepository;
import io.wondrous.sns.data.economy.TmgGiftsRepository_Factory;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl_Factory;
import io.wondrous.sns.data.inventory.TmgInventoryRepository;
import io.wondrous.sns.data.inventory.TmgInventoryRepository_Factory;
import io.wondrous.sns.data.levels.TmgLevelRepository;
import io.wondrous.sns.data.levels.TmgLevelRepository_Factory;
import io.wondrous.sns.data.realtime.TmgContestRealtime;
import io.wondrous.sns.data.realtime.TmgContestRealtime_Factory;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.converter.TmgConverter_Factory;
import io.wondrous.sns.data.tmg.economy.TmgHostEconomy;
import io.wondrous.sns.data.tmg.economy.TmgHostEconomy_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentStore_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks_Factory;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.repo.SingleItemCache;
import io.wondrous.sns.repo.SingleItemCache_Factory_Factory;
import io.wondrous.sns.repo.TimedCache;
import io.wondrous.sns.repo.TimedCache_Factory_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Each component instance owns its own set of memoized providers, so two components built from
 * equal Builder inputs share no repositories, converters or caches.
 */
public final class DaggerTmgDataComponent implements TmgDataComponent {
  /**
   * Queries the library's economy API on every get; it feeds TmgHostEconomy and the gifts
   * repository.
   */
  private Provider<TmgEconomyApi> tmgEconomyApiProvider;

  /**
   * Holds the caller's SnsHostEconomy as passed to the Builder, which may be null; it is only an
   * input to providesHostEconomyProvider and is not handed out directly.
   */
  private Provider<SnsHostEconomy> hostEconomyProvider;

  private Provider<TmgInventoryApi> inventoryApiProvider;

  private Provider<LegacyHostAppConfig> hostAppConfigProvider;

  private Provider<TmgHostEconomy> tmgHostEconomyProvider;

  /**
   * The economy returned by economy() and injected into the battles, polls, gifts, shoutouts and
   * treasure drop repositories; it is computed once from the nullable caller economy and the
   * TmgHostEconomy provider.
   */
  private Provider<SnsHostEconomy> providesHostEconomyProvider;

  private Provider<TmgBattlesApi> battlesApiProvider;

  /**
   * The one clock given to the TimedCache.Factory below.
   */
  private Provider<SnsClock> providesSnsClockProvider;

  /**
   * A single factory instance shared by the battles, config, inventory, shoutouts, level and
   * treasure drop repositories.
   */
  private Provider<TimedCache.Factory> timedCacheFactoryProvider;

  private Provider<SnsLogger> loggerProvider;

  private Provider<ServerDelayManager> delayManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<TmgLevelDpiResolver> providesDpiResolverProvider;

  /**
   * Built once from the logger, delay manager and DPI resolver, and handed to most repositories
   * here, including the per-call next date and polls repositories.
   */
  private Provider<TmgConverter> tmgConverterProvider;

  /**
   * One gifts manager shared by the battles and gifts repositories, so both hold the same
   * instance.
   */
  private Provider<TmgGiftsManager> tmgGiftsManagerProvider;

  private Provider<TmgBattlesRepository> tmgBattlesRepositoryProvider;

  private Provider<TmgConfigApi> configApiProvider;

  /**
   * Shared by the config repository and ExperimentConfigCallbacks, so both work with the same
   * assignment manager.
   */
  private Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  private Provider<SnsLoggerConfigContainerCallbacks> snsLoggerConfigContainerCallbacksProvider;

  private Provider<DebugConfigContainerCallbacks> debugConfigContainerCallbacksProvider;

  private Provider<ConfigContainer.Callbacks> provideConfigContainerCallbacksProvider;

  private Provider<ExperimentConfigCallbacks> experimentConfigCallbacksProvider;

  /**
   * Also a dependency of the contests, level and promotion repositories, which receive this same
   * memoized instance.
   */
  private Provider<TmgConfigRepository> tmgConfigRepositoryProvider;

  private Provider<SingleItemCache.Factory> singleItemCacheFactoryProvider;

  private Provider<TmgRewardApi> rewardApiProvider;

  private Provider<TmgRewardRepository> tmgRewardRepositoryProvider;

  private Provider<TmgContestApi> contestApiProvider;

  /**
   * Queried by the contest realtime object and by the inventory, level, metadata, video call and
   * promotion repositories.
   */
  private Provider<TmgRealtimeApi> realtimeApiProvider;

  private Provider<Gson> providesGsonProvider;

  /**
   * Not wrapped in DoubleCheck, so each get builds a new TmgContestRealtime; its only consumer is
   * the memoized contests repository.
   */
  private Provider<TmgContestRealtime> tmgContestRealtimeProvider;

  private Provider<TmgMetadataApi> broadcastApiProvider;

  private Provider<TmgContestsRepository> tmgContestsRepositoryProvider;

  private Provider<TmgProfileApi> profileApiProvider;

  private Provider<TmgProfileRepository> tmgProfileRepositoryProvider;

  /**
   * Besides being exposed by inventoryRepository(), this memoized repository is injected into the
   * gifts repository, so both paths see one instance.
   */
  private Provider<TmgInventoryRepository> tmgInventoryRepositoryProvider;

  private Provider<TmgChatApi> chatApiProvider;

  private Provider<TmgLiveApi> liveApiProvider;

  private Provider<TmgGiftImageSize> providesGiftImageSizeProvider;

  private Provider<TmgVideoCallApi> videoCallApiProvider;

  private Provider<TmgGiftsRepository> tmgGiftsRepositoryProvider;

  private Provider<TmgShoutoutApi> shoutoutApiProvider;

  private Provider<TmgShoutoutsRepository> tmgShoutoutsRepositoryProvider;

  private Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider;

  private Provider<TmgLevelsApi> levelsApiProvider;

  private Provider<TmgLevelRepository> tmgLevelRepositoryProvider;

  private Provider<TmgMetadataRepository> tmgMetadataRepositoryProvider;

  private Provider<TmgRelationsApi> tmgRelationsApiProvider;

  private Provider<TmgRelationsRepository> tmgRelationsRepositoryProvider;

  private Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider;

  private Provider<TmgLeaderboardsRepository> tmgLeaderboardsRepositoryProvider;

  private Provider<TmgTreasureDropApi> tmgTreasureDropApiProvider;

  private Provider<TmgTreasureDropRepository> tmgTreasureDropRepositoryProvider;

  /**
   * Unmemoized; its only consumer is the memoized purchase info repository.
   */
  private Provider<TmgLocalPurchasePersistenceLayerFileImpl> tmgLocalPurchasePersistenceLayerFileImplProvider;

  private Provider<TmgLocalPurchaseInfoRepository> tmgLocalPurchaseInfoRepositoryProvider;

  private Provider<TmgPaymentsApi> paymentsApiProvider;

  private Provider<TmgPaymentsRepository> tmgPaymentsRepositoryProvider;

  private Provider<TmgVideoCallRepository> tmgVideoCallRepositoryProvider;

  private Provider<TmgPromotionApi> promotionApiProvider;

  private Provider<TmgPromotionRepository> tmgPromotionRepositoryProvider;

  /**
   * Kept after initialize because the five per-call repository builders read it directly on each
   * call.
   */
  private final TmgApiLibrary tmgApiLibrary;

  /**
   * Kept for getTmgPollsRepository, which passes it to each new polls repository.
   */
  private final LegacyHostAppConfig hostAppConfig;

  /**
   * Reachable only through Builder.build, which has already rejected a missing library, context or
   * config; hostEconomyParam may be null.
   */
  private DaggerTmgDataComponent(TmgApiLibrary tmgApiLibraryParam, Context contextParam,
      LegacyHostAppConfig hostAppConfigParam, SnsHostEconomy hostEconomyParam) {
    this.tmgApiLibrary = tmgApiLibraryParam;
    this.hostAppConfig = hostAppConfigParam;
    initialize(tmgApiLibraryParam, contextParam, hostAppConfigParam, hostEconomyParam);
  }

  /**
   * Returns a fresh Builder on each call; builders share no state.
   */
  public static TmgDataComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new repository on every call; it receives the whole library rather than a single API.
   */
  private TmgAdVideoRepository getTmgAdVideoRepository() {
    return new TmgAdVideoRepository(tmgApiLibrary);
  }

  /**
   * Fetches the streamer bonus API from the library on each call and throws NullPointerException
   * if it is null, so a missing API shows up only when this repository is requested.
   */
  private TmgStreamerBonusRepository getTmgStreamerBonusRepository() {
    return new TmgStreamerBonusRepository(Preconditions.checkNotNull(tmgApiLibrary.tmgStreamerBonusApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same per-call pattern as the streamer bonus repository, using the stream history API.
   */
  private TmgStreamHistoryRepository getTmgStreamHistoryRepository() {
    return new TmgStreamHistoryRepository(Preconditions.checkNotNull(tmgApiLibrary.tmgStreamHistoryApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each new repository pairs a freshly fetched next date API with the component-wide converter.
   */
  private TmgNextDateRepository getTmgNextDateRepository() {
    return new TmgNextDateRepository(Preconditions.checkNotNull(tmgApiLibrary.nextDateApi(), "Cannot return null from a non-@Nullable component method"), tmgConverterProvider.get());
  }

  /**
   * Only the repository object and the polls API lookup are per call; the converter, host config
   * and host economy are the component's single instances, so every polls repository shares them.
   */
  private TmgPollsRepository getTmgPollsRepository() {
    return new TmgPollsRepository(Preconditions.checkNotNull(tmgApiLibrary.pollsApi(), "Cannot return null from a non-@Nullable component method"), tmgConverterProvider.get(), hostAppConfig, providesHostEconomyProvider.get());
  }

  /**
   * The unchecked warnings come from the raw (Provider) casts below, which pass a provider of a
   * concrete class where a factory declares a provider of another type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final TmgApiLibrary tmgApiLibraryParam, final Context contextParam,
      final LegacyHostAppConfig hostAppConfigParam, final SnsHostEconomy hostEconomyParam) {
    // createNullable accepts a null economy; InstanceFactory.create, used for the context and
    // config, rejects null.
    this.hostEconomyProvider = InstanceFactory.createNullable(hostEconomyParam);
    // Statements are ordered so that each provider field is assigned before any factory call that
    // takes it. Arguments are read when create runs, so moving a line above one of its
    // dependencies would pass null to that factory.
    this.tmgEconomyApiProvider = new TmgEconomyApiProvider(tmgApiLibraryParam);
    this.hostAppConfigProvider = InstanceFactory.create(hostAppConfigParam);
    this.tmgHostEconomyProvider = DoubleCheck.provider(TmgHostEconomy_Factory.create(tmgEconomyApiProvider, hostAppConfigProvider));
    // Takes both the nullable caller economy and the TmgHostEconomy provider; the single result is
    // what economy() and the repositories below receive.
    this.providesHostEconomyProvider = DoubleCheck.provider(TmgDataModule_ProvidesHostEconomyFactory.create(hostEconomyProvider, tmgHostEconomyProvider));
    this.battlesApiProvider = new BattlesApiProvider(tmgApiLibraryParam);
    // The clock is created before the TimedCache.Factory because that factory is built from it.
    this.providesSnsClockProvider = DoubleCheck.provider(TmgDataModule_ProvidesSnsClockFactory.create());
    this.timedCacheFactoryProvider = DoubleCheck.provider(TimedCache_Factory_Factory.create(providesSnsClockProvider));
    this.loggerProvider = new LoggerProvider(tmgApiLibraryParam);
    this.delayManagerProvider = new DelayManagerProvider(tmgApiLibraryParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // The Context reaches the converter only through this memoized DPI resolver.
    this.providesDpiResolverProvider = DoubleCheck.provider(TmgDataModule_ProvidesDpiResolverFactory.create(contextProvider));
    this.tmgConverterProvider = DoubleCheck.provider(TmgConverter_Factory.create(loggerProvider, delayManagerProvider, providesDpiResolverProvider));
    this.tmgGiftsManagerProvider = DoubleCheck.provider(TmgGiftsManager_Factory.create());
    this.tmgBattlesRepositoryProvider = DoubleCheck.provider(TmgBattlesRepository_Factory.create(battlesApiProvider, timedCacheFactoryProvider, tmgConverterProvider, delayManagerProvider, providesHostEconomyProvider, tmgGiftsManagerProvider));
    this.configApiProvider = new ConfigApiProvider(tmgApiLibraryParam);
    // Only the manager is memoized; the store factory passed to it is not wrapped.
    this.experimentAssignmentManagerProvider = DoubleCheck.provider(ExperimentAssignmentManager_Factory.create(configApiProvider, ExperimentAssignmentStore_Factory.create(), loggerProvider));
    this.snsLoggerConfigContainerCallbacksProvider = DoubleCheck.provider(SnsLoggerConfigContainerCallbacks_Factory.create(loggerProvider));
    this.debugConfigContainerCallbacksProvider = DoubleCheck.provider(DebugConfigContainerCallbacks_Factory.create());
    // Combines the logger-backed and debug callbacks into the single ConfigContainer.Callbacks the
    // config repository receives.
    this.provideConfigContainerCallbacksProvider = DoubleCheck.provider(TmgDataModule_ProvideConfigContainerCallbacksFactory.create(snsLoggerConfigContainerCallbacksProvider, debugConfigContainerCallbacksProvider));
    this.experimentConfigCallbacksProvider = DoubleCheck.provider(ExperimentConfigCallbacks_Factory.create(experimentAssignmentManagerProvider));
    // Eight inputs, all assigned above: converter, experiment manager, config API, timed cache
    // factory, host config, both callback objects and the logger.
    this.tmgConfigRepositoryProvider = DoubleCheck.provider(TmgConfigRepository_Factory.create(tmgConverterProvider, experimentAssignmentManagerProvider, configApiProvider, timedCacheFactoryProvider, hostAppConfigProvider, provideConfigContainerCallbacksProvider, experimentConfigCallbacksProvider, loggerProvider));
    this.singleItemCacheFactoryProvider = DoubleCheck.provider(SingleItemCache_Factory_Factory.create());
    this.rewardApiProvider = new RewardApiProvider(tmgApiLibraryParam);
    this.tmgRewardRepositoryProvider = DoubleCheck.provider(TmgRewardRepository_Factory.create(rewardApiProvider));
    this.contestApiProvider = new ContestApiProvider(tmgApiLibraryParam);
    this.realtimeApiProvider = new RealtimeApiProvider(tmgApiLibraryParam);
    this.providesGsonProvider = DoubleCheck.provider(TmgDataModule_ProvidesGsonFactory.create());
    // Left unwrapped; see the field comment for why it still yields one instance per component
    // here.
    this.tmgContestRealtimeProvider = TmgContestRealtime_Factory.create(realtimeApiProvider, providesGsonProvider);
    this.broadcastApiProvider = new BroadcastApiProvider(tmgApiLibraryParam);
    // The raw casts let the concrete config repository and contest realtime providers stand in for
    // the types the contests factory declares; the broadcast API is shared with the metadata
    // repository.
    this.tmgContestsRepositoryProvider = DoubleCheck.provider(TmgContestsRepository_Factory.create(contestApiProvider, (Provider) tmgConfigRepositoryProvider, (Provider) tmgContestRealtimeProvider, tmgConverterProvider, broadcastApiProvider));
    this.profileApiProvider = new ProfileApiProvider(tmgApiLibraryParam);
    this.tmgProfileRepositoryProvider = DoubleCheck.provider(TmgProfileRepository_Factory.create(profileApiProvider, tmgConverterProvider));
    this.inventoryApiProvider = new InventoryApiProvider(tmgApiLibraryParam);
    this.tmgInventoryRepositoryProvider = DoubleCheck.provider(TmgInventoryRepository_Factory.create(inventoryApiProvider, providesGsonProvider, tmgConverterProvider, realtimeApiProvider, timedCacheFactoryProvider));
    this.chatApiProvider = new ChatApiProvider(tmgApiLibraryParam);
    this.liveApiProvider = new LiveApiProvider(tmgApiLibraryParam);
    // Derived from the context once and reused by every gifts repository request.
    this.providesGiftImageSizeProvider = DoubleCheck.provider(TmgDataModule_ProvidesGiftImageSizeFactory.create(contextProvider));
    this.videoCallApiProvider = new VideoCallApiProvider(tmgApiLibraryParam);
    // Twelve inputs: the context, the inventory repository, five APIs (chat, live, economy,
    // battles, video call), the gift image size, the converter, host config, host economy and
    // gifts manager.
    this.tmgGiftsRepositoryProvider = DoubleCheck.provider(TmgGiftsRepository_Factory.create(contextProvider, (Provider) tmgInventoryRepositoryProvider, chatApiProvider, liveApiProvider, tmgEconomyApiProvider, providesGiftImageSizeProvider, battlesApiProvider, tmgConverterProvider, hostAppConfigProvider, videoCallApiProvider, providesHostEconomyProvider, tmgGiftsManagerProvider));
    this.shoutoutApiProvider = new ShoutoutApiProvider(tmgApiLibraryParam);
    this.tmgShoutoutsRepositoryProvider = DoubleCheck.provider(TmgShoutoutsRepository_Factory.create(shoutoutApiProvider, tmgConverterProvider, timedCacheFactoryProvider, providesHostEconomyProvider));
    this.videoFeaturesApiProvider = new VideoFeaturesApiProvider(tmgApiLibraryParam);
    this.levelsApiProvider = new LevelsApiProvider(tmgApiLibraryParam);
    // Takes the config repository, so it must come after that assignment; the result is in turn
    // needed by the metadata repository.
    this.tmgLevelRepositoryProvider = DoubleCheck.provider(TmgLevelRepository_Factory.create(tmgConverterProvider, levelsApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, timedCacheFactoryProvider));
    // Depends on the memoized battles and level repositories, so both are assigned earlier; the
    // broadcast metrics factory is passed without DoubleCheck.
    this.tmgMetadataRepositoryProvider = DoubleCheck.provider(TmgMetadataRepository_Factory.create(broadcastApiProvider, realtimeApiProvider, videoFeaturesApiProvider, delayManagerProvider, tmgConverterProvider, (Provider) tmgBattlesRepositoryProvider, (Provider) tmgLevelRepositoryProvider, providesGsonProvider, TmgDataModule_ProvidesBroadcastMetricsFactory.create()));
    this.tmgRelationsApiProvider = new TmgRelationsApiProvider(tmgApiLibraryParam);
    // Receives the profile API provider, not the profile repository.
    this.tmgRelationsRepositoryProvider = DoubleCheck.provider(TmgRelationsRepository_Factory.create(tmgRelationsApiProvider, profileApiProvider));
    this.tmgLeaderboardsApiProvider = new TmgLeaderboardsApiProvider(tmgApiLibraryParam);
    this.tmgLeaderboardsRepositoryProvider = DoubleCheck.provider(TmgLeaderboardsRepository_Factory.create(tmgLeaderboardsApiProvider, tmgConverterProvider));
    this.tmgTreasureDropApiProvider = new TmgTreasureDropApiProvider(tmgApiLibraryParam);
    this.tmgTreasureDropRepositoryProvider = DoubleCheck.provider(TmgTreasureDropRepository_Factory.create(tmgTreasureDropApiProvider, tmgConverterProvider, timedCacheFactoryProvider, providesHostEconomyProvider));
    // The file-backed persistence layer is created from the context; it is not memoized itself.
    this.tmgLocalPurchasePersistenceLayerFileImplProvider = TmgLocalPurchasePersistenceLayerFileImpl_Factory.create(contextProvider);
    // The raw cast passes the file implementation's provider where the repository factory declares
    // a different type.
    this.tmgLocalPurchaseInfoRepositoryProvider = DoubleCheck.provider(TmgLocalPurchaseInfoRepository_Factory.create((Provider) tmgLocalPurchasePersistenceLayerFileImplProvider));
    this.paymentsApiProvider = new PaymentsApiProvider(tmgApiLibraryParam);
    this.tmgPaymentsRepositoryProvider = DoubleCheck.provider(TmgPaymentsRepository_Factory.create(paymentsApiProvider));
    this.tmgVideoCallRepositoryProvider = DoubleCheck.provider(TmgVideoCallRepository_Factory.create(videoCallApiProvider, realtimeApiProvider, tmgConverterProvider, providesGsonProvider));
    this.promotionApiProvider = new PromotionApiProvider(tmgApiLibraryParam);
    // The only consumer of the single-item cache factory; it also shares the config repository,
    // Gson and realtime API.
    this.tmgPromotionRepositoryProvider = DoubleCheck.provider(TmgPromotionRepository_Factory.create(tmgConverterProvider, promotionApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, singleItemCacheFactoryProvider));
  }

  @Override
  public SnsHostEconomy economy() {
    // Returns the same memoized instance on every call, the one the repositories also hold.
    return providesHostEconomyProvider.get();
  }

  @Override
  public AdVideoRepository adVideoRepository() {
    // Unlike the memoized accessors, this returns a new repository each call.
    return getTmgAdVideoRepository();
  }

  @Override
  public BattlesRepository battlesRepo() {
    // Memoized, and the same instance injected into the metadata repository.
    return tmgBattlesRepositoryProvider.get();
  }

  @Override
  public ConfigRepository configRepo() {
    // The same instance that the contests, level and promotion repositories hold.
    return tmgConfigRepositoryProvider.get();
  }

  @Override
  public ContestsRepository contestRepo() {
    return tmgContestsRepositoryProvider.get();
  }

  @Override
  public SnsProfileRepository profileRepo() {
    return tmgProfileRepositoryProvider.get();
  }

  @Override
  public GiftsRepository giftsRepo() {
    // The first call builds the gifts repository, and with it the inventory repository if that
    // does not exist yet; later calls return the cached one.
    return tmgGiftsRepositoryProvider.get();
  }

  @Override
  public ShoutoutsRepository shoutoutsRepo() {
    return tmgShoutoutsRepositoryProvider.get();
  }

  @Override
  public MetadataRepository metadataRepository() {
    return tmgMetadataRepositoryProvider.get();
  }

  @Override
  public RelationsRepository relationsRepo() {
    return tmgRelationsRepositoryProvider.get();
  }

  @Override
  public SnsLeaderboardsRepository snsLeaderboardsRepo() {
    return tmgLeaderboardsRepositoryProvider.get();
  }

  @Override
  public TreasureDropRepository treasureDropRepo() {
    return tmgTreasureDropRepositoryProvider.get();
  }

  @Override
  public PurchaseInfoRepository purchaseInfoRepo() {
    // Returns the memoized purchase info repository backed by the context-built file persistence
    // layer.
    return tmgLocalPurchaseInfoRepositoryProvider.get();
  }

  @Override
  public StreamerBonusRepository streamerBonusRepository() {
    // A new repository per call, via getTmgStreamerBonusRepository.
    return getTmgStreamerBonusRepository();
  }

  @Override
  public StreamHistoryRepository streamHistoryRepository() {
    return getTmgStreamHistoryRepository();
  }

  @Override
  public LevelRepository levelRepository() {
    // The same level repository instance that the metadata repository uses.
    return tmgLevelRepositoryProvider.get();
  }

  @Override
  public InventoryRepository inventoryRepository() {
    return tmgInventoryRepositoryProvider.get();
  }

  @Override
  public NextDateRepository nextDateRepository() {
    // A new repository per call; only the converter inside it is shared.
    return getTmgNextDateRepository();
  }

  @Override
  public PaymentsRepository paymentsRepository() {
    return tmgPaymentsRepositoryProvider.get();
  }

  @Override
  public VideoCallRepository videoCallRepo() {
    return tmgVideoCallRepositoryProvider.get();
  }

  @Override
  public RewardRepository rewardRepository() {
    return tmgRewardRepositoryProvider.get();
  }

  @Override
  public PollsRepository pollsRepository() {
    // A new repository per call; see getTmgPollsRepository for which parts are shared.
    return getTmgPollsRepository();
  }

  @Override
  public PromotionRepository promotionRepository() {
    return tmgPromotionRepositoryProvider.get();
  }

  /**
   * Setters overwrite earlier values and return this Builder for chaining; build may run more than
   * once, each time creating an independent component.
   */
  private static final class Builder implements TmgDataComponent.Builder {
    private TmgApiLibrary tmgApiLibrary;

    private Context context;

    private LegacyHostAppConfig hostAppConfig;

    private SnsHostEconomy hostEconomy;

    @Override
    public Builder tmgApi(TmgApiLibrary tmgApiLibraryParam) {
      // A null argument fails here with NullPointerException; a setter never called fails later in
      // build instead.
      this.tmgApiLibrary = Preconditions.checkNotNull(tmgApiLibraryParam);
      return this;
    }

    @Override
    public Builder context(Context contextParam) {
      // Same immediate null rejection as tmgApi; the context feeds the DPI resolver, gift image
      // size, gifts repository and purchase persistence layer.
      this.context = Preconditions.checkNotNull(contextParam);
      return this;
    }

    @Override
    public Builder hostAppConfig(LegacyHostAppConfig hostAppConfigParam) {
      // Same immediate null rejection; the config is wrapped for injection and also kept as a
      // field for the polls repository.
      this.hostAppConfig = Preconditions.checkNotNull(hostAppConfigParam);
      return this;
    }

    @Override
    public Builder hostEconomy(SnsHostEconomy hostEconomy) {
      // Unlike the other setters, null is accepted, and build does not require this one either.
      this.hostEconomy = hostEconomy;
      return this;
    }

    @Override
    public TmgDataComponent build() {
      // Each check throws IllegalStateException naming the class when that setter was never
      // called; hostEconomy has no such check.
      Preconditions.checkBuilderRequirement(tmgApiLibrary, TmgApiLibrary.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(hostAppConfig, LegacyHostAppConfig.class);
      return new DaggerTmgDataComponent(tmgApiLibrary, context, hostAppConfig, hostEconomy);
    }
  }

  /**
   * Queries the library on every get with no caching of its own. A null API throws
   * NullPointerException when a consumer first asks for it, not when the component is built. The
   * other nested API providers follow this same pattern.
   */
  private static class TmgEconomyApiProvider implements Provider<TmgEconomyApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgEconomyApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgEconomyApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.tmgEconomyApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Queried by the battles repository and the gifts repository.
   */
  private static class BattlesApiProvider implements Provider<TmgBattlesApi> {
    private final TmgApiLibrary tmgApiLibrary;

    BattlesApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgBattlesApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.battlesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the converter, the experiment manager, the logger-backed config callbacks and the config
   * repository.
   */
  private static class LoggerProvider implements Provider<SnsLogger> {
    private final TmgApiLibrary tmgApiLibrary;

    LoggerProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public SnsLogger get() {
      return Preconditions.checkNotNull(tmgApiLibrary.logger(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the converter and the battles and metadata repositories.
   */
  private static class DelayManagerProvider implements Provider<ServerDelayManager> {
    private final TmgApiLibrary tmgApiLibrary;

    DelayManagerProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public ServerDelayManager get() {
      return Preconditions.checkNotNull(tmgApiLibrary.delayManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the experiment manager and the config repository.
   */
  private static class ConfigApiProvider implements Provider<TmgConfigApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ConfigApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgConfigApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.configApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the contests repository.
   */
  private static class ContestApiProvider implements Provider<TmgContestApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ContestApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgContestApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.contestApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Queried separately by every realtime consumer; the library decides whether the same object
   * comes back each time.
   */
  private static class RealtimeApiProvider implements Provider<TmgRealtimeApi> {
    private final TmgApiLibrary tmgApiLibrary;

    RealtimeApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgRealtimeApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.realtimeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps the library's broadcastApi and feeds the contests and metadata repositories.
   */
  private static class BroadcastApiProvider implements Provider<TmgMetadataApi> {
    private final TmgApiLibrary tmgApiLibrary;

    BroadcastApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgMetadataApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.broadcastApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the profile and relations repositories.
   */
  private static class ProfileApiProvider implements Provider<TmgProfileApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ProfileApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgProfileApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.profileApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the inventory repository.
   */
  private static class InventoryApiProvider implements Provider<TmgInventoryApi> {
    private final TmgApiLibrary tmgApiLibrary;

    InventoryApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgInventoryApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.inventoryApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the gifts repository.
   */
  private static class ChatApiProvider implements Provider<TmgChatApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ChatApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgChatApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the gifts repository.
   */
  private static class LiveApiProvider implements Provider<TmgLiveApi> {
    private final TmgApiLibrary tmgApiLibrary;

    LiveApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLiveApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.liveApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the gifts and video call repositories.
   */
  private static class VideoCallApiProvider implements Provider<TmgVideoCallApi> {
    private final TmgApiLibrary tmgApiLibrary;

    VideoCallApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgVideoCallApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.videoCallApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the shoutouts repository.
   */
  private static class ShoutoutApiProvider implements Provider<TmgShoutoutApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ShoutoutApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgShoutoutApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.shoutoutApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the metadata repository.
   */
  private static class VideoFeaturesApiProvider implements Provider<TmgVideoFeaturesApi> {
    private final TmgApiLibrary tmgApiLibrary;

    VideoFeaturesApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgVideoFeaturesApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.videoFeaturesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the level repository.
   */
  private static class LevelsApiProvider implements Provider<TmgLevelsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    LevelsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLevelsApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.levelsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the relations repository, alongside the profile API.
   */
  private static class TmgRelationsApiProvider implements Provider<TmgRelationsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgRelationsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgRelationsApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.tmgRelationsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the leaderboards repository.
   */
  private static class TmgLeaderboardsApiProvider implements Provider<TmgLeaderboardsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgLeaderboardsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLeaderboardsApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.tmgLeaderboardsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the treasure drop repository.
   */
  private static class TmgTreasureDropApiProvider implements Provider<TmgTreasureDropApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgTreasureDropApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgTreasureDropApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.tmgTreasureDropApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the payments repository.
   */
  private static class PaymentsApiProvider implements Provider<TmgPaymentsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    PaymentsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgPaymentsApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.paymentsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the reward repository.
   */
  private static class RewardApiProvider implements Provider<TmgRewardApi> {
    private final TmgApiLibrary tmgApiLibrary;

    RewardApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgRewardApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.rewardApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the promotion repository.
   */
  private static class PromotionApiProvider implements Provider<TmgPromotionApi> {
    private final TmgApiLibrary tmgApiLibrary;

    PromotionApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgPromotionApi get() {
      return Preconditions.checkNotNull(tmgApiLibrary.promotionApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
