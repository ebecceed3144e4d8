/*
 * Declares the accessors a caller uses to reach each server API area, plus a server delay manager
 * and a logger. Each method takes no arguments and returns one object. The interface promises
 * nothing about whether repeated calls return the same object. In the same-named methods of
 * DaggerTmgApiComponent most results are cached, while liveApi and tmgRelationsApi build a new
 * wrapper on each call.
 */
package io.wondrous.sns.api.tmg;

import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.logger.SnsLogger;

public interface TmgApiLibrary {

    TmgShoutoutApi shoutoutApi();

    TmgProfileApi profileApi();

    TmgBattlesApi battlesApi();

    TmgConfigApi configApi();

    TmgContestApi contestApi();

    /**
     * Named broadcastApi but returns the metadata API type.
     */
    TmgMetadataApi broadcastApi();

    TmgChatApi chatApi();

    TmgLiveApi liveApi();

    TmgEconomyApi tmgEconomyApi();

    TmgAdVideoApi adVideoApi();

    TmgLeaderboardsApi tmgLeaderboardsApi();

    TmgTreasureDropApi tmgTreasureDropApi();

    TmgRelationsApi tmgRelationsApi();

    TmgRealtimeApi realtimeApi();

    TmgStreamerBonusApi tmgStreamerBonusApi();

    TmgStreamHistoryApi tmgStreamHistoryApi();

    /**
     * Returns the ServerDelayManager rather than an API client; in DaggerTmgApiComponent this is
     * the same instance the server date interceptor receives.
     */
    ServerDelayManager delayManager();

    TmgLevelsApi levelsApi();

    TmgNextDateApi nextDateApi();

    TmgPaymentsApi paymentsApi();

    TmgVideoCallApi videoCallApi();

    TmgRewardApi rewardApi();

    TmgInventoryApi inventoryApi();

    TmgPollsApi pollsApi();

    TmgVideoFeaturesApi videoFeaturesApi();

    TmgPromotionApi promotionApi();

    TmgVerificationApi verificationApi();

    SnsLogger logger();

}
