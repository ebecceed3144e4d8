/*
 * Builds the TMG-backed data graph and hands its repositories to SnsDataComponent. A caller
 * supplies an Android Context, a LegacyHostAppConfig, an optional host economy and a
 * TmgApiLibrary, then builds this component. It then passes the component, with an
 * SnsDataComponent.Builder, to apply, which copies each TMG repository across. The component is
 * @Singleton, so bindings scoped that way in TmgDataModule are created once per component instance
 * and shared. These include the host economy, Gson and the clock.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import androidx.annotation.Nullable;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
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
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * TmgApiLibrary is a component dependency: its exposed provision methods become bindings here,
 * which the TMG repositories can inject.
 */
@Singleton
@Component(
    dependencies = {
        TmgApiLibrary.class
    },
    modules = TmgDataModule.class
)
public interface TmgDataComponent {

    static Builder builder() {
        return DaggerTmgDataComponent.builder();
    }

    // Only fills the builder and never calls build(). It sets 23 of SnsDataComponent's bindings,
    // using the SnsProfileRepository overload of profile. The caller still has to set video,
    // broadcast, chat, ProfileRepository, follow, videoGuest, leaderboard, events, media,
    // settings, bouncer and upcomingShows.
    static void apply(SnsDataComponent.Builder builder, TmgDataComponent tmgDataComponent) {
        builder.adVideo(tmgDataComponent.adVideoRepository())
               .hostEconomy(tmgDataComponent.economy())
               .battles(tmgDataComponent.battlesRepo())
               .config(tmgDataComponent.configRepo())
               .contest(tmgDataComponent.contestRepo())
               .profile(tmgDataComponent.profileRepo())
               .gifts(tmgDataComponent.giftsRepo())
               .shoutouts(tmgDataComponent.shoutoutsRepo())
               .metadata(tmgDataComponent.metadataRepository())
               .relations(tmgDataComponent.relationsRepo())
               .snsLeaderboards(tmgDataComponent.snsLeaderboardsRepo())
               .purchaseInfos(tmgDataComponent.purchaseInfoRepo())
               .treasureDrop(tmgDataComponent.treasureDropRepo())
               .streamerBonus(tmgDataComponent.streamerBonusRepository())
               .streamHistory(tmgDataComponent.streamHistoryRepository())
               .levels(tmgDataComponent.levelRepository())
               .inventory(tmgDataComponent.inventoryRepository())
               .nextDate(tmgDataComponent.nextDateRepository())
               .payments(tmgDataComponent.paymentsRepository())
               .videoCall(tmgDataComponent.videoCallRepo())
               .rewards(tmgDataComponent.rewardRepository())
               .polls(tmgDataComponent.pollsRepository())
               .promotion(tmgDataComponent.promotionRepository());

    }

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder context(Context context);

        @BindsInstance
        Builder hostAppConfig(LegacyHostAppConfig hostAppConfig);

        @BindsInstance
        Builder hostEconomy(@Nullable @Named("builder") SnsHostEconomy hostEconomy);

        Builder tmgApi(TmgApiLibrary tmgApiLibrary);

        TmgDataComponent build();
    }

    // The accessors below expose TmgDataModule bindings, each backed by the Tmg class that the
    // module binds to that interface.
    ConfigRepository configRepo();

    SnsLeaderboardsRepository snsLeaderboardsRepo();

    MetadataRepository metadataRepository();

    RelationsRepository relationsRepo();

    ContestsRepository contestRepo();

    ShoutoutsRepository shoutoutsRepo();

    GiftsRepository giftsRepo();

    SnsProfileRepository profileRepo();

    AdVideoRepository adVideoRepository();

    TreasureDropRepository treasureDropRepo();

    PurchaseInfoRepository purchaseInfoRepo();

    BattlesRepository battlesRepo();

    LevelRepository levelRepository();

    InventoryRepository inventoryRepository();

    StreamerBonusRepository streamerBonusRepository();

    StreamHistoryRepository streamHistoryRepository();

    NextDateRepository nextDateRepository();

    PaymentsRepository paymentsRepository();

    PromotionRepository promotionRepository();

    VideoCallRepository videoCallRepo();

    PollsRepository pollsRepository();

    RewardRepository rewardRepository();

    // Returns the singleton chosen by providesHostEconomy, which is not necessarily the instance
    // passed to Builder.hostEconomy.
    SnsHostEconomy economy();
}
