/*
 * Contract through which the SDK reads its remote feature configs, one stream per config type.
 * Callers subscribe to the getter of the config they need. Of the two deprecated members,
 * getLegacyHostConfig is the only one that returns a value directly instead of a stream.
 */
package io.wondrous.sns.data;

import io.reactivex.Observable;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.BroadcastChatConfig;
import io.wondrous.sns.data.config.BroadcasterConfig;
import io.wondrous.sns.data.config.ContestsConfig;
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig;
import io.wondrous.sns.data.config.EconomyConfig;
import io.wondrous.sns.data.config.FaceDetectionConfig;
import io.wondrous.sns.data.config.FaceUnityConfig;
import io.wondrous.sns.data.config.FeedConfig;
import io.wondrous.sns.data.config.FeedbackConfig;
import io.wondrous.sns.data.config.GiftsConfig;
import io.wondrous.sns.data.config.IncentivizedVideoConfig;
import io.wondrous.sns.data.config.LeaderboardConfig;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.MagicMenuConfig;
import io.wondrous.sns.data.config.SafetyConfig;
import io.wondrous.sns.data.config.StreamerInterfaceConfig;
import io.wondrous.sns.data.config.TreasureDropConfig;
import io.wondrous.sns.data.config.UnlockablesConfig;
import io.wondrous.sns.data.config.VerificationConfig;
import io.wondrous.sns.data.config.VideoCallingConfig;
import io.wondrous.sns.data.config.VideoConfig;
import io.wondrous.sns.data.config.ViewersOverflowConfig;
import io.wondrous.sns.data.config.ViralityConfig;

/**
 * Each feature config is exposed as its own Observable, so a subscriber only reacts to the config
 * it reads.
 */
public interface ConfigRepository {

    /**
     * As with every stream getter here, the Observable type allows later emissions, so subscribers
     * should keep handling new values and dispose of their subscription when done.
     */
    Observable<VideoConfig> getVideoConfig();

    Observable<BroadcastChatConfig> getBroadcastChatConfig();

    Observable<CrossNetworkCompatibilityConfig> getCrossNetworkCompatibilityConfig();

    Observable<LeaderboardConfig> getLeaderboardConfig();

    Observable<LevelsConfig> getLevelsConfig();

    Observable<EconomyConfig> getEconomyConfig();

    Observable<UnlockablesConfig> getUnlockablesConfig();

    Observable<GiftsConfig> getGiftsConfig();

    Observable<MagicMenuConfig> getMagicMenuConfig();

    /**
     * Battle features read their switches from the emitted BattlesConfig; each subscription gets
     * its own stream.
     */
    Observable<BattlesConfig> getBattlesConfig();

    /**
     * Its values are read through IncentivizedVideoConfig: a minimum gift price, a count of days
     * after registration and a tooltip switch.
     */
    Observable<IncentivizedVideoConfig> getIncentivizedVideoConfig();

    /**
     * Read through TreasureDropConfig: a master switch plus separate start switches for streamer
     * and viewer.
     */
    Observable<TreasureDropConfig> getTreasureDropConfig();

    Observable<FaceDetectionConfig> getFaceDetectionConfig();

    Observable<StreamerInterfaceConfig> getStreamerInterfaceConfig();

    Observable<ViralityConfig> getViralityConfig();

    Observable<VerificationConfig> getVerificationConfig();

    /**
     * Emits LiveConfig, the config that the deprecated getFeedbackConfig points new code to.
     */
    Observable<LiveConfig> getLiveConfig();

    Observable<ViewersOverflowConfig> getViewersOverflowConfig();

    Observable<VideoCallingConfig> getVideoCallingConfig();

    Observable<FeedConfig> getFeedConfig();

    /**
     * Kept for existing callers; new code should read the video feed config from LiveConfig.
     */
    @Deprecated
    Observable<FeedbackConfig> getFeedbackConfig();

    Observable<SafetyConfig> getSafetyConfig();

    Observable<BroadcasterConfig> getBroadcasterConfig();

    Observable<ContestsConfig> getContestsConfig();

    Observable<FaceUnityConfig> getFaceUnityConfig();

    /**
     * A plain value rather than an Observable, so readers get the config once and see no later
     * updates.
     */
    @Deprecated
    LegacyHostAppConfig getLegacyHostConfig();
}
