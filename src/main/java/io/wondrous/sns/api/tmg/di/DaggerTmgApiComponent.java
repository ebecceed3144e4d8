/*
 * Builds and holds the object graph behind the TMG API accessors. Five required inputs and one
 * optional topic-event stream enter through the nested Builder, and the constructor hands them to
 * initialize. Initialize links factory providers into a chain that runs from the caller's
 * OkHttpClient through interceptors and Gson to a single Retrofit, and from there to each API.
 * Most providers are wrapped in DoubleCheck, so each object is created on the first call that
 * needs it and is then reused for the life of this component. The public accessors mostly just
 * call get, so the cost of creation falls on first use, not on build.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl_Factory;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi_Factory;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi_Factory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeClientFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeConfigFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesRealtimeGsonFactory;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule_ProvidesTopicEventObservableFactory;
import io.wondrous.sns.api.tmg.realtime.TopicEvent;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth_Factory;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerTmgApiComponent implements TmgApiComponent {
  /**
   * Wraps the caller's URL config; both the OkHttp client factory and the realtime API factory
   * read it.
   */
  private Provider<TmgApiConfig> configProvider;

  private Provider<TmgEconomyConfig> economyConfigProvider;

  /**
   * Wraps the caller's OkHttpClient, the common base for the Retrofit client, the OAuth user API
   * and the realtime client.
   */
  private Provider<OkHttpClient> clientProvider;

  private Provider<SnsLogger> loggerProvider;

  /**
   * May hold null, because the Builder does not require topic events.
   */
  private Provider<Observable<TopicEvent>> topicEventsProvider;

  private Provider<AppCharacteristics> appCharacteristicsProvider;

  private Provider<UserAgentInterceptor> providesTmgUserAgentInterceptorProvider;

  private Provider<LanguageHeaderInterceptor> languageHeaderInterceptorProvider;

  /**
   * Cached delay manager; one instance feeds the server date interceptor and is also returned by
   * delayManager().
   */
  private Provider<ServerDelayManager> providesServerDelayManagerProvider;

  private Provider<ServerDateInterceptor> providesServerDateInterceptorProvider;

  /**
   * The client Retrofit is built on: the caller's client plus three interceptors and the config,
   * separate from providesRealtimeClientProvider.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Not wrapped in DoubleCheck, so this provider adds no caching of its own; here it is read only
   * through the cached Gson provider.
   */
  private Provider<TmgGiftUrl> tmgGiftUrlProvider;

  private Provider<Gson> providesGsonProvider;

  /**
   * One Retrofit shared by every API provider that is built from a Retrofit.
   */
  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<TmgShoutoutApi> providesShoutoutApiProvider;

  private Provider<TmgProfileApi> providesProfileProvider;

  private Provider<TmgBattlesApi> providesBattlesProvider;

  private Provider<TmgConfigApi> providesConfigProvider;

  private Provider<TmgContestApi> providesContestApiProvider;

  private Provider<TmgUserApiOauth> tmgUserApiOauthProvider;

  private Provider<TmgInternalMetadataApi> providesMetaDataApiProvider;

  private Provider<TmgMetadataApi> tmgMetadataApiProvider;

  private Provider<TmgChatApi> providesChatProvider;

  /**
   * Holds the internal LiveApi, which liveApi() wraps in a new TmgLiveApi on each call.
   */
  private Provider<LiveApi> providesLiveProvider;

  private Provider<TmgEconomyApi> providesEconomyProvider;

  /**
   * Holds the internal RelationsApi; tmgRelationsApi() hands over this provider itself instead of
   * its value.
   */
  private Provider<RelationsApi> providesRelationsApiProvider;

  private Provider<TmgAdVideoApi> providesAdVideoProvider;

  private Provider<TmgLeaderboardsApi> providesLeaderboardsApiProvider;

  private Provider<TmgTreasureDropApi> providesTreasureDropApiProvider;

  private Provider<OkHttpClient> providesRealtimeClientProvider;

  private Provider<Gson> providesRealtimeGsonProvider;

  /**
   * Not cached here; each get goes through the module factory with the stream given to the
   * Builder, which may be null.
   */
  private Provider<Observable<TopicEvent>> providesTopicEventObservableProvider;

  private Provider<TmgRealtimeApi> tmgRealtimeApiProvider;

  private Provider<TmgStreamerBonusApi> providesStreamerBonusApiProvider;

  private Provider<TmgStreamHistoryApi> providesStreamHistoryApiProvider;

  private Provider<TmgLevelsApi> providesLevelsApiProvider;

  private Provider<TmgNextDateApi> providesNextDateApiProvider;

  private Provider<TmgPaymentsApi> providesPaymentApiProvider;

  private Provider<TmgVideoCallApi> providesVideoCallApiProvider;

  private Provider<TmgRewardApi> providesRewardApiProvider;

  private Provider<TmgInventoryApi> providesInventoryApiProvider;

  private Provider<TmgPollsApi> providesTmgPollsApiProvider;

  private Provider<TmgVideoFeaturesApi> providesVideoFeaturesApiProvider;

  private Provider<TmgPromotionApi> providesTmgPromotionApiProvider;

  private Provider<TmgVerificationApi> providesVerificationApiProvider;

  /**
   * Kept as a plain field so that logger() returns the Builder's instance directly, without a
   * provider.
   */
  private final SnsLogger logger;

  /**
   * Private so that instances come only from Builder.build, which has already checked the required
   * inputs.
   */
  private DaggerTmgApiComponent(
      AppCharacteristics appCharacteristicsParam,
      TmgApiConfig configParam,
      TmgEconomyConfig economyConfigParam,
      OkHttpClient clientParam,
      SnsLogger loggerParam,
      Observable<TopicEvent> topicEventsParam) {

    this.logger = loggerParam;

    // All provider fields are set here, before the component is returned, so no accessor can run
    // against an unset field.
    initialize(
        appCharacteristicsParam,
        configParam,
        economyConfigParam,
        clientParam,
        loggerParam,
        topicEventsParam);
  }

  /**
   * Each call returns a fresh Builder with no inputs set.
   */
  public static TmgApiComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Links every provider field without building any object; creation waits for the first get.
   * Order matters because each factory receives the current value of the fields passed to it, so
   * reading a field before it is assigned would hand that factory a null provider. The raw
   * Provider casts below are why the unchecked and rawtypes warnings are suppressed.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(
      final AppCharacteristics appCharacteristicsParam,
      final TmgApiConfig configParam,
      final TmgEconomyConfig economyConfigParam,
      final OkHttpClient clientParam,
      final SnsLogger loggerParam,
      final Observable<TopicEvent> topicEventsParam) {

    // InstanceFactory.create wraps a ready instance and refuses null, which the Builder's checks
    // already rule out for the required inputs.
    this.clientProvider = InstanceFactory.create(clientParam);
    this.appCharacteristicsProvider = InstanceFactory.create(appCharacteristicsParam);
    // The user agent interceptor is derived from the app characteristics and must exist before the
    // OkHttp client provider below.
    this.providesTmgUserAgentInterceptorProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesTmgUserAgentInterceptorFactory.create(
                appCharacteristicsProvider));
    this.languageHeaderInterceptorProvider =
        DoubleCheck.provider(LanguageHeaderInterceptor_Factory.create());
    // Assigned before the date interceptor that takes it, so the interceptor and delayManager()
    // share one cached ServerDelayManager.
    this.providesServerDelayManagerProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesServerDelayManagerFactory.create());
    this.providesServerDateInterceptorProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesServerDateInterceptorFactory.create(
                providesServerDelayManagerProvider));
    // Set here, immediately before its first reader in the next statement.
    this.configProvider = InstanceFactory.create(configParam);
    // Combines the caller's client, the three interceptors and the config into the client that
    // Retrofit is built from.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesOkHttpClientFactory.create(
                clientProvider,
                providesTmgUserAgentInterceptorProvider,
                languageHeaderInterceptorProvider,
                providesServerDateInterceptorProvider,
                configProvider));
    // Wrapped before the gift URL provider that reads it.
    this.economyConfigProvider = InstanceFactory.create(economyConfigParam);
    // The gift URL helper is built from the economy config and, in this component, is read only by
    // the Gson factory.
    this.tmgGiftUrlProvider = TmgGiftUrl_Factory.create(economyConfigProvider);
    this.providesGsonProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesGsonFactory.create(tmgGiftUrlProvider));
    // Retrofit needs both the decorated client and the Gson instance, so both providers must
    // already be assigned; every Retrofit-based API below shares this one instance.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesRetrofitFactory.create(
                providesOkHttpClientProvider, providesGsonProvider));
    // Each Retrofit-based API provider follows this pattern: a module factory over the shared
    // Retrofit, cached by DoubleCheck, so repeated accessor calls return the same API object.
    this.providesShoutoutApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesShoutoutApiFactory.create(providesRetrofitProvider));
    this.providesProfileProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesProfileFactory.create(providesRetrofitProvider));
    this.providesBattlesProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesBattlesFactory.create(providesRetrofitProvider));
    this.providesConfigProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesConfigFactory.create(providesRetrofitProvider));
    this.providesContestApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesContestApiFactory.create(providesRetrofitProvider));
    // The OAuth user API is built on the caller's plain client, not on the intercepted one, and
    // both the metadata API and the realtime API use it.
    this.tmgUserApiOauthProvider =
        DoubleCheck.provider(TmgUserApiOauth_Factory.create(clientProvider));
    // The internal metadata API comes from Retrofit; the next provider combines it with the OAuth
    // user API.
    this.providesMetaDataApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesMetaDataApiFactory.create(providesRetrofitProvider));
    // tmgUserApiOauthProvider is passed as a raw Provider, which the warnings suppressed on
    // initialize cover.
    this.tmgMetadataApiProvider =
        DoubleCheck.provider(TmgMetadataApi_Factory.create((Provider) tmgUserApiOauthProvider, providesMetaDataApiProvider));
    this.providesChatProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesChatFactory.create(providesRetrofitProvider));
    this.providesLiveProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesLiveFactory.create(providesRetrofitProvider));
    this.providesEconomyProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesEconomyFactory.create(providesRetrofitProvider));
    this.providesRelationsApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesRelationsApiFactory.create(providesRetrofitProvider));
    this.providesAdVideoProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesAdVideoFactory.create(providesRetrofitProvider));
    this.providesLeaderboardsApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesLeaderboardsApiFactory.create(providesRetrofitProvider));
    this.providesTreasureDropApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesTreasureDropApiFactory.create(providesRetrofitProvider));
    // Wraps the same logger that the logger field holds, for the realtime API factory.
    this.loggerProvider = InstanceFactory.create(loggerParam);
    // A separate realtime client derived from the caller's client, independent of the Retrofit
    // client and its interceptors.
    this.providesRealtimeClientProvider =
        DoubleCheck.provider(TmgRealtimeModule_ProvidesRealtimeClientFactory.create(clientProvider));
    this.providesRealtimeGsonProvider =
        DoubleCheck.provider(TmgRealtimeModule_ProvidesRealtimeGsonFactory.create());
    // createNullable accepts null, so an unset topic stream does not fail here; the factory below
    // receives whatever value the Builder held.
    this.topicEventsProvider = InstanceFactory.createNullable(topicEventsParam);
    this.providesTopicEventObservableProvider =
        TmgRealtimeModule_ProvidesTopicEventObservableFactory.create(topicEventsProvider);
    // The realtime API depends on the logger, the realtime client, the OAuth user API, the base
    // config, a realtime config created inline with no caching, the realtime Gson and the topic
    // stream; nothing else here reads the realtime providers.
    this.tmgRealtimeApiProvider =
        DoubleCheck.provider(
            TmgRealtimeApi_Factory.create(
                loggerProvider,
                providesRealtimeClientProvider,
                (Provider) tmgUserApiOauthProvider,
                configProvider,
                TmgRealtimeModule_ProvidesRealtimeConfigFactory.create(),
                providesRealtimeGsonProvider,
                providesTopicEventObservableProvider));
    // The remaining API providers use the shared Retrofit in the same cached pattern as above.
    this.providesStreamerBonusApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesStreamerBonusApiFactory.create(providesRetrofitProvider));
    this.providesStreamHistoryApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesStreamHistoryApiFactory.create(providesRetrofitProvider));
    this.providesLevelsApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesLevelsApiFactory.create(providesRetrofitProvider));
    this.providesNextDateApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesNextDateApiFactory.create(providesRetrofitProvider));
    this.providesPaymentApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesPaymentApiFactory.create(providesRetrofitProvider));
    this.providesVideoCallApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesVideoCallApiFactory.create(providesRetrofitProvider));
    this.providesRewardApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesRewardApiFactory.create(providesRetrofitProvider));
    this.providesInventoryApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesInventoryApiFactory.create(providesRetrofitProvider));
    this.providesTmgPollsApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesTmgPollsApiFactory.create(providesRetrofitProvider));
    this.providesVideoFeaturesApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesVideoFeaturesApiFactory.create(providesRetrofitProvider));
    this.providesTmgPromotionApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesTmgPromotionApiFactory.create(providesRetrofitProvider));
    // Last assignment; every field is set once this returns, and no field is assigned anywhere
    // else.
    this.providesVerificationApiProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesVerificationApiFactory.create(providesRetrofitProvider));
  }

  @Override
  public SnsLogger logger() {
    // Returns the Builder's logger itself, the same object that loggerProvider wraps.
    return logger;
  }

  @Override
  public TmgShoutoutApi shoutoutApi() {
    // The first call creates the shoutout API and, through it, the whole client, Gson and Retrofit
    // chain if nothing has built it yet; later calls return the cached object.
    return providesShoutoutApiProvider.get();
  }

  @Override
  public TmgProfileApi profileApi() {
    return providesProfileProvider.get();
  }

  @Override
  public TmgBattlesApi battlesApi() {
    return providesBattlesProvider.get();
  }

  @Override
  public TmgConfigApi configApi() {
    return providesConfigProvider.get();
  }

  @Override
  public TmgContestApi contestApi() {
    return providesContestApiProvider.get();
  }

  @Override
  public TmgMetadataApi broadcastApi() {
    // Returns the combined metadata API, built from the OAuth user API and the internal metadata
    // API.
    return tmgMetadataApiProvider.get();
  }

  @Override
  public TmgChatApi chatApi() {
    return providesChatProvider.get();
  }

  @Override
  public TmgLiveApi liveApi() {
    // Creates a new TmgLiveApi wrapper on every call, each holding the same cached LiveApi, so two
    // calls give distinct objects that share one backend.
    return new TmgLiveApi(providesLiveProvider.get());
  }

  @Override
  public TmgEconomyApi tmgEconomyApi() {
    return providesEconomyProvider.get();
  }

  @Override
  public TmgRelationsApi tmgRelationsApi() {
    // Passes the provider rather than calling get, which leaves the moment RelationsApi is created
    // to TmgRelationsApi; a new wrapper is made on every call.
    return new TmgRelationsApi(providesRelationsApiProvider);
  }

  @Override
  public TmgAdVideoApi adVideoApi() {
    return providesAdVideoProvider.get();
  }

  @Override
  public TmgLeaderboardsApi tmgLeaderboardsApi() {
    return providesLeaderboardsApiProvider.get();
  }

  @Override
  public TmgTreasureDropApi tmgTreasureDropApi() {
    return providesTreasureDropApiProvider.get();
  }

  @Override
  public TmgRealtimeApi realtimeApi() {
    // The first call may build the realtime client, the realtime Gson and the OAuth user API; the
    // topic stream inside may be null if the Builder left it unset.
    return tmgRealtimeApiProvider.get();
  }

  @Override
  public TmgStreamerBonusApi tmgStreamerBonusApi() {
    return providesStreamerBonusApiProvider.get();
  }

  @Override
  public TmgStreamHistoryApi tmgStreamHistoryApi() {
    return providesStreamHistoryApiProvider.get();
  }

  @Override
  public ServerDelayManager delayManager() {
    // The same instance the server date interceptor received, because both come from one
    // DoubleCheck provider.
    return providesServerDelayManagerProvider.get();
  }

  @Override
  public TmgLevelsApi levelsApi() {
    return providesLevelsApiProvider.get();
  }

  @Override
  public TmgNextDateApi nextDateApi() {
    return providesNextDateApiProvider.get();
  }

  @Override
  public TmgPaymentsApi paymentsApi() {
    return providesPaymentApiProvider.get();
  }

  @Override
  public TmgVideoCallApi videoCallApi() {
    return providesVideoCallApiProvider.get();
  }

  @Override
  public TmgRewardApi rewardApi() {
    return providesRewardApiProvider.get();
  }

  @Override
  public TmgInventoryApi inventoryApi() {
    return providesInventoryApiProvider.get();
  }

  @Override
  public TmgPollsApi pollsApi() {
    return providesTmgPollsApiProvider.get();
  }

  @Override
  public TmgVideoFeaturesApi videoFeaturesApi() {
    return providesVideoFeaturesApiProvider.get();
  }

  @Override
  public TmgPromotionApi promotionApi() {
    return providesTmgPromotionApiProvider.get();
  }

  @Override
  public TmgVerificationApi verificationApi() {
    return providesVerificationApiProvider.get();
  }

  /**
   * Collects the inputs for one component; setters reject null at once, except topicEvents, and
   * build checks that every required input was set.
   */
  private static final class Builder implements TmgApiComponent.Builder {
    private AppCharacteristics appCharacteristics;

    private TmgApiConfig config;

    private TmgEconomyConfig economyConfig;

    private OkHttpClient client;

    private SnsLogger logger;

    private Observable<TopicEvent> topicEvents;

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a bad value fails at the
     * setter rather than at build.
     */
    @Override
    public Builder appCharacteristics(AppCharacteristics appCharacteristics) {
      this.appCharacteristics = Preconditions.checkNotNull(appCharacteristics);
      return this;
    }

    @Override
    public Builder config(TmgApiConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public Builder economyConfig(TmgEconomyConfig economyConfig) {
      this.economyConfig = Preconditions.checkNotNull(economyConfig);
      return this;
    }

    /**
     * Required; this client is the base for the Retrofit client, the OAuth user API and the
     * realtime client alike.
     */
    @Override
    public Builder client(OkHttpClient client) {
      this.client = Preconditions.checkNotNull(client);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    /**
     * Optional: no null check here and no requirement in build, so it may be left unset or set to
     * null.
     */
    @Override
    public Builder topicEvents(Observable<TopicEvent> topicEvents) {
      this.topicEvents = topicEvents;
      return this;
    }

    /**
     * Throws IllegalStateException for the first required input still unset, checked in the order
     * below; topicEvents is never checked.
     */
    @Override
    public TmgApiComponent build() {
      Preconditions.checkBuilderRequirement(appCharacteristics, AppCharacteristics.class);
      Preconditions.checkBuilderRequirement(config, TmgApiConfig.class);
      Preconditions.checkBuilderRequirement(economyConfig, TmgEconomyConfig.class);
      Preconditions.checkBuilderRequirement(client, OkHttpClient.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      // Each call makes a new component with its own providers, so one Builder can produce several
      // components that share inputs but not cached objects.
      return new DaggerTmgApiComponent(
          appCharacteristics, config, economyConfig, client, logger, topicEvents);
    }
  }
}
