/*
 * Builds the shared networking stack for the API library and the service interfaces that sit on
 * it. The component-bound OkHttpClient, AppCharacteristics and TmgApiConfig feed a decorated,
 * named OkHttpClient with header, timing and socket-tagging interceptors. A Gson with polymorphic
 * and gift adapters is built from the injected TmgGiftUrl. Retrofit joins that client and Gson,
 * and every service interface is created from it. Each provider is singleton-scoped, so all
 * services share one client, one converter and one ServerDelayManager per component.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory;

import io.wondrous.sns.api.tmg.R;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.config.internal.ConfigWithExperimentsTypeAdapterFactory;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.adapter.GiftAnimationInstanceCreator;
import io.wondrous.sns.api.tmg.economy.adapter.GiftDetailsInstanceCreator;
import io.wondrous.sns.api.tmg.economy.adapter.GiftOptionInstanceCreator;
import io.wondrous.sns.api.tmg.economy.model.GiftDetails;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftAnimation;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftOption;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl;
import io.wondrous.sns.api.tmg.internal.SocketStatsInterceptor;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBackgroundVideoFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsContestsBroadcastFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsFaceMaskVideoFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextDateFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsPollsFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsTreasureDropFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsUnknownFeature;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeModule;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.rewards.response.TmgFyberResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgMopubResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgRewardResponse;
import io.wondrous.sns.api.tmg.rewards.response.TmgTheoremReachResponse;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.user.TmgUserApiOauth;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.Binds;
import dagger.Provides;

@dagger.Module(includes = TmgRealtimeModule.class)
abstract class TmgApiModule {

    private static final String TAG = "TmgApi";

    @Singleton
    @Provides
    static Gson providesGson(final TmgGiftUrl giftUrl) {
        // Picks the concrete broadcast-feature class from each JSON object's "type" field, e.g.
        // {"type":"polls"} decodes as TmgSnsPollsFeature, with TmgSnsUnknownFeature registered as
        // the default subtype.
        RuntimeTypeAdapterFactory<TmgSnsBroadcastFeature> broadcastFeatureFactory = RuntimeTypeAdapterFactory.of(TmgSnsBroadcastFeature.class, "type", true)
                .registerSubtype(TmgSnsBattleFeature.class, "battles")
                .registerSubtype(TmgSnsContestsBroadcastFeature.class, "contests")
                .registerSubtype(TmgSnsTreasureDropFeature.class, "treasuredrop")
                .registerSubtype(TmgSnsNextDateFeature.class, "nextDate")
                .registerSubtype(TmgSnsPollsFeature.class, "polls")
                .registerSubtype(TmgSnsFaceMaskVideoFeature.class, "facemask")
                .registerSubtype(TmgSnsBackgroundVideoFeature.class, "background")
                .registerDefaultSubtype(TmgSnsUnknownFeature.class);
        // Same scheme keyed on the "provider" field for reward responses, e.g.
        // {"provider":"fyber"} becomes TmgFyberResponse; unlike the broadcast factory, no default
        // subtype is registered here, so only these three labels map to a class.
        RuntimeTypeAdapterFactory<TmgRewardResponse> rewardResponseFactory = RuntimeTypeAdapterFactory.of(TmgRewardResponse.class, "provider", true)
                .registerSubtype(TmgMopubResponse.class, "mopub")
                .registerSubtype(TmgFyberResponse.class, "fyber")
                .registerSubtype(TmgTheoremReachResponse.class, "theoremreach");
        // GsonBuilder reverses its list of registered factories when it creates Gson, so the
        // reward and broadcast factories registered last are consulted before
        // ConfigWithExperimentsTypeAdapterFactory and KotlinTypeAdapterFactory. Reordering these
        // calls can change which factory wins for a type that more than one of them handles. The
        // three gift types each get an adapter built from the same injected giftUrl.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapter(GiftDetails.class, new GiftDetailsInstanceCreator(giftUrl))
                .registerTypeAdapter(TmgGiftAnimation.class, new GiftAnimationInstanceCreator(giftUrl))
                .registerTypeAdapter(TmgGiftOption.class, new GiftOptionInstanceCreator(giftUrl))
                .registerTypeAdapterFactory(new ConfigWithExperimentsTypeAdapterFactory())
                .registerTypeAdapterFactory(broadcastFeatureFactory)
                .registerTypeAdapterFactory(rewardResponseFactory)
                .create();
    }

    @SuppressWarnings("unused")
    @Named("client")
    @Singleton
    @Provides
    static OkHttpClient providesOkHttpClient(
            OkHttpClient baseClient,
            UserAgentInterceptor userAgentInterceptor,
            LanguageHeaderInterceptor languageHeaderInterceptor,
            ServerDateInterceptor serverDateInterceptor,
            TmgApiConfig config) {

        // newBuilder shares the base client's connection pool and dispatcher and keeps its
        // interceptors ahead of the appended ones. The appended interceptors run in the listed
        // order: user agent, language, server date, then socket stats. pingInterval sends a ping
        // every five seconds on HTTP/2 and web socket connections.
        OkHttpClient.Builder builder = baseClient.newBuilder()
                .pingInterval(5L, TimeUnit.SECONDS)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(languageHeaderInterceptor)
                .addInterceptor(serverDateInterceptor)
                .addInterceptor(new SocketStatsInterceptor(R.id.sns_socket_tag_api_tmg));
        // host rewriting must run before every other interceptor
        builder.interceptors().add(0, new MutableHostInterceptor(config));

        // build copies the interceptor list, so the order fixed above is what every request sees
        // for the life of this singleton.
        return builder.build();
    }

    private static void dumpClientInterceptors(OkHttpClient baseClient) {
    }

    @Singleton
    @Provides
    static Retrofit providesRetrofit(
            @Named("client") OkHttpClient client,
            Gson gson) {
        // Every service interface created below shares this client and the Gson converter.
        // RxJava2CallAdapterFactory lets service methods return RxJava 2 types, and relative
        // endpoint paths resolve against this base URL before the request reaches the named
        // client's interceptors.
        return new Retrofit.Builder()
                .baseUrl("http://unknown")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    static UserAgentInterceptor providesTmgUserAgentInterceptor(AppCharacteristics appCharacteristics) {
        // Flattens AppCharacteristics into a single header string once; because the interceptor
        // holds only that string and is a singleton, later changes to AppCharacteristics are not
        // reflected in requests.
        String componentHeaderValue = AppCharacteristicsKt.toUserAgentComponent(appCharacteristics);
        return new UserAgentInterceptor(componentHeaderValue);
    }

    @Singleton
    @Provides
    static ServerDateInterceptor providesServerDateInterceptor(ServerDelayManager serverDelayManager) {
        return new ServerDateInterceptor(serverDelayManager);
    }

    @Singleton
    @Provides
    static ServerDelayManager providesServerDelayManager() {
        return new ServerDelayManager();
    }

    /**
     * Any injection of TmgUserApi receives the TmgUserApiOauth implementation, which Dagger
     * obtains through its own binding; no Retrofit proxy is created for TmgUserApi.
     */
    @Binds
    abstract TmgUserApi bindsUserApi(TmgUserApiOauth api);

    @Singleton
    @Provides
    static TmgBattlesApi providesBattles(Retrofit retrofit) {
        return retrofit.create(TmgBattlesApi.class);
    }

    @Singleton
    @Provides
    static TmgChatApi providesChat(Retrofit retrofit) {
        return retrofit.create(TmgChatApi.class);
    }

    @Singleton
    @Provides
    static TmgConfigApi providesConfig(Retrofit retrofit) {
        return retrofit.create(TmgConfigApi.class);
    }

    @Singleton
    @Provides
    static TmgContestApi providesContestApi(Retrofit retrofit) {
        return retrofit.create(TmgContestApi.class);
    }

    /**
     * LiveApi and RelationsApi come from internal packages but are wired exactly like the public
     * service interfaces, through the same Retrofit.
     */
    @Singleton
    @Provides
    static LiveApi providesLive(Retrofit retrofit) {
        return retrofit.create(LiveApi.class);
    }

    @Singleton
    @Provides
    static TmgEconomyApi providesEconomy(Retrofit retrofit) {
        return retrofit.create(TmgEconomyApi.class);
    }

    @Singleton
    @Provides
    static TmgAdVideoApi providesAdVideo(Retrofit retrofit) {
        return retrofit.create(TmgAdVideoApi.class);
    }

    @Singleton
    @Provides
    static TmgProfileApi providesProfile(Retrofit retrofit) {
        return retrofit.create(TmgProfileApi.class);
    }

    @Singleton
    @Provides
    static TmgShoutoutApi providesShoutoutApi(Retrofit retrofit) {
        return retrofit.create(TmgShoutoutApi.class);
    }

    @Singleton
    @Provides
    static TmgLeaderboardsApi providesLeaderboardsApi(Retrofit retrofit) {
        return retrofit.create(TmgLeaderboardsApi.class);
    }

    @Singleton
    @Provides
    static TmgInternalMetadataApi providesMetaDataApi(Retrofit retrofit) {
        return retrofit.create(TmgInternalMetadataApi.class);
    }

    @Singleton
    @Provides
    static RelationsApi providesRelationsApi(Retrofit retrofit) {
        return retrofit.create(RelationsApi.class);
    }

    @Singleton
    @Provides
    static TmgTreasureDropApi providesTreasureDropApi(Retrofit retrofit) {
        return retrofit.create(TmgTreasureDropApi.class);
    }

    @Singleton
    @Provides
    static TmgStreamerBonusApi providesStreamerBonusApi(Retrofit retrofit) {
        return retrofit.create(TmgStreamerBonusApi.class);
    }

    @Singleton
    @Provides
    static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
        return retrofit.create(TmgStreamHistoryApi.class);
    }

    @Singleton
    @Provides
    static TmgLevelsApi providesLevelsApi(Retrofit retrofit) {
        return retrofit.create(TmgLevelsApi.class);
    }

    @Singleton
    @Provides
    static TmgInventoryApi providesInventoryApi(Retrofit retrofit) {
        return retrofit.create(TmgInventoryApi.class);
    }

    @Singleton
    @Provides
    static TmgNextDateApi providesNextDateApi(Retrofit retrofit) {
        return retrofit.create(TmgNextDateApi.class);
    }

    @Singleton
    @Provides
    static TmgPaymentsApi providesPaymentApi(Retrofit retrofit) {
        return retrofit.create(TmgPaymentsApi.class);
    }

    @Singleton
    @Provides
    static TmgVideoCallApi providesVideoCallApi(Retrofit retrofit) {
        return retrofit.create(TmgVideoCallApi.class);
    }

    @Singleton
    @Provides
    static TmgRewardApi providesRewardApi(Retrofit retrofit) {
        return retrofit.create(TmgRewardApi.class);
    }

    @Singleton
    @Provides
    static TmgPollsApi providesTmgPollsApi(Retrofit retrofit) {
        return retrofit.create(TmgPollsApi.class);
    }

    @Singleton
    @Provides
    static TmgVideoFeaturesApi providesVideoFeaturesApi(Retrofit retrofit) {
        return retrofit.create(TmgVideoFeaturesApi.class);
    }

    @Singleton
    @Provides
    static TmgPromotionApi providesTmgPromotionApi(Retrofit retrofit) {
        return retrofit.create(TmgPromotionApi.class);
    }

    /**
     * Last of the service providers; a new service follows the same one-line shape, and the module
     * method is called through a matching factory such as TmgApiModule_ProvidesAdVideoFactory.
     */
    @Singleton
    @Provides
    static TmgVerificationApi providesVerificationApi(Retrofit retrofit) {
        return retrofit.create(TmgVerificationApi.class);
    }
}
