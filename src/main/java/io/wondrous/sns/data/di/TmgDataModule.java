/*
 * Wires the TMG implementations behind the repository interfaces and supplies the shared objects
 * they need. Each @Binds method maps an interface to one Tmg class. Dagger builds that class from
 * other bindings in this module, the Context and LegacyHostAppConfig bound on
 * TmgDataComponent.Builder, and TmgApiLibrary's provisions. The @Provides methods build the
 * device-density values, a Gson with realtime-message deserializers, the clock, the config
 * callbacks and the host economy. All of them but the broadcast metrics are scoped @Singleton, so
 * the component keeps one of each.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.util.time.SnsClock;

import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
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
import io.wondrous.sns.data.TmgConfigRepository;
import io.wondrous.sns.data.TmgContestsRepository;
import io.wondrous.sns.data.TmgLeaderboardsRepository;
import io.wondrous.sns.data.TmgMetadataRepository;
import io.wondrous.sns.data.TmgNextDateRepository;
import io.wondrous.sns.data.TmgPaymentsRepository;
import io.wondrous.sns.data.TmgPollsRepository;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.TmgPromotionRepository;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.TmgRewardRepository;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.TmgStreamerBonusRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository;
import io.wondrous.sns.data.TmgVideoCallRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.ad.video.TmgAdVideoRepository;
import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.economy.TmgGiftsRepository;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoPersistenceLayer;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl;
import io.wondrous.sns.data.inventory.TmgInventoryRepository;
import io.wondrous.sns.data.levels.TmgLevelRepository;
import io.wondrous.sns.data.messages.TmgRealtimeMessage;
import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.realtime.ContestRealtime;
import io.wondrous.sns.data.realtime.TmgContestRealtime;
import io.wondrous.sns.data.tmg.converter.MessageTypeDeserializer;
import io.wondrous.sns.data.tmg.converter.RealtimeMessageDeserializer;
import io.wondrous.sns.data.tmg.converter.UnsupportedFeatureActionDeserializer;
import io.wondrous.sns.data.tmg.economy.TmgHostEconomy;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class TmgDataModule {

    @Binds
    abstract ConfigRepository bindsConfigRepository(TmgConfigRepository tmgConfigRepository);

    @Binds
    abstract SnsLeaderboardsRepository bindsSnsLeaderboardsRepository(TmgLeaderboardsRepository tmgLeaderboardsRepository);

    @Binds
    abstract MetadataRepository bindsMetaDataRepository(TmgMetadataRepository metadataRepository);

    @Binds
    abstract RelationsRepository bindsRelationsRepository(TmgRelationsRepository relationsRepository);

    @Binds
    abstract PollsRepository bindsPollsRepository(TmgPollsRepository pollsRepository);

    @Binds
    abstract PromotionRepository bindsPromotionRepository(TmgPromotionRepository promotionRepository);

    @Binds
    abstract ContestsRepository bindsContestsRepository(TmgContestsRepository contestsRepository);

    @Binds
    abstract ShoutoutsRepository bindsShoutoutsRepository(TmgShoutoutsRepository tmgShoutoutsRepository);

    @Binds
    abstract GiftsRepository bindsGiftsRepository(TmgGiftsRepository tmgGiftsRepository);

    @Binds
    abstract SnsProfileRepository bindsProfileRepository(TmgProfileRepository tmgProfileRepository);

    @Binds
    abstract AdVideoRepository bindsAdVideoRepository(TmgAdVideoRepository tmgAdVideoRepository);

    @Binds
    abstract BattlesRepository bindsBattlesRepository(TmgBattlesRepository tmgBattlesRepository);

    @Binds
    abstract RewardRepository bindsRewardRepository(TmgRewardRepository tmgRewardRepository);

    /**
     * PurchaseInfoRepository resolves to the local implementation. The persistence-layer interface
     * bound next resolves to the file-based implementation for any class that injects it.
     */
    @Binds
    abstract PurchaseInfoRepository bindsPurchaseInfoRepository(TmgLocalPurchaseInfoRepository tmgLocalPurchaseInfoRepository);

    @Binds
    abstract TmgLocalPurchaseInfoPersistenceLayer bindsPurchasePersistenceLayer(TmgLocalPurchasePersistenceLayerFileImpl tmgLocalPurchasePersistenceLayerFileImpl);

    @Binds
    abstract LevelRepository bindLevelRepository(TmgLevelRepository tmgLevelRepository);

    @Binds
    abstract InventoryRepository bindInventoryRepository(TmgInventoryRepository tmgInventoryRepository);

    @Binds
    abstract StreamerBonusRepository bindsStreamerBonusRepository(TmgStreamerBonusRepository tmgStreamerBonusRepository);

    @Binds
    abstract StreamHistoryRepository bindsStreamHistoryRepository(TmgStreamHistoryRepository tmgStreamHistoryRepository);

    @Binds
    abstract NextDateRepository bindsNextDateRepository(TmgNextDateRepository nextDateRepository);

    @Binds
    abstract PaymentsRepository bindsPaymentRepository(TmgPaymentsRepository tmgPaymentsRepository);

    @Binds
    abstract VideoCallRepository bindsVideoCallRepository(TmgVideoCallRepository videoCallRepository);

    @Binds
    abstract TreasureDropRepository bindsTreasureDropRepository(TmgTreasureDropRepository repository);

    /**
     * ContestRealtime is not exposed by TmgDataComponent, so this binding is reachable only by
     * injection into other classes in this graph.
     */
    @Binds
    abstract ContestRealtime bindContestRealtime(TmgContestRealtime contestRealtime);

    /**
     * Unscoped and delegating to BroadcastMetricsStorage.getInstance(), so every injection site
     * receives whatever instance that static accessor returns.
     */
    @Provides
    static BroadcastMetricsStorage providesBroadcastMetrics() {
        return BroadcastMetricsStorage.getInstance();
    }

    /**
     * Scoped so the choice below is made once per component, and every injection of SnsHostEconomy
     * sees the same object.
     */
    @Singleton
    @Provides
    static SnsHostEconomy providesHostEconomy(
        @Named("builder") SnsHostEconomy hostEconomy,
        Provider<TmgHostEconomy> tmgHostEconomyProvider
    ) {
        // The Provider defers creating TmgHostEconomy. If the host passed an economy through
        // TmgDataComponent.Builder.hostEconomy, that economy is returned and the TMG one is never
        // built. If it passed null or nothing, tmgHostEconomyProvider.get() builds one.
        return hostEconomy == null ? tmgHostEconomyProvider.get() : hostEconomy;
    }

    /**
     * Supplies ConfigContainer with one composite that passes callbacks on to its members, shared
     * for the component's lifetime.
     */
    @Singleton
    @Provides
    static ConfigContainer.Callbacks provideConfigContainerCallbacks(
            SnsLoggerConfigContainerCallbacks sns,
            Provider<DebugConfigContainerCallbacks> debug
    ) {
        CompositeConfigContainerCallbacks composite = new CompositeConfigContainerCallbacks();
        // Only the logger callbacks are added to the composite, so they are its one member.
        composite.add(sns);
        return composite;
    }

    /**
     * Density is read from the Context on first request only; as a singleton, the size stays fixed
     * for the component's lifetime even if display metrics later change.
     */
    @Singleton
    @Provides
    static TmgGiftImageSize providesGiftImageSize(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        return TmgGiftImageSize.fromDeviceDensity(dpi);
    }

    /**
     * Shared Gson for TMG payloads. The Kotlin adapter factory is consulted for the types it
     * handles. Each registerTypeAdapter call ties a custom deserializer to that exact class:
     * TmgRealtimeMessage, MessageType or UnsupportedFeatureAction.
     */
    @Singleton
    @Provides
    static Gson providesGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapter(TmgRealtimeMessage.class, new RealtimeMessageDeserializer())
                .registerTypeAdapter(MessageType.class, new MessageTypeDeserializer())
                .registerTypeAdapter(UnsupportedFeatureAction.class, new UnsupportedFeatureActionDeserializer())
                .create();
    }

    @Singleton
    @Provides
    static TmgLevelDpiResolver providesDpiResolver(Context context) {
        // Like the gift image size, this captures densityDpi once and keeps it for the component's
        // lifetime.
        return new TmgLevelDpiResolver(context.getResources().getDisplayMetrics().densityDpi);
    }

    @Singleton
    @Provides
    static SnsClock providesSnsClock() {
        // One SnsClock shared by every class in this component that injects it.
        return new SnsClock();
    }
}
