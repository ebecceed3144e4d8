package io.wondrous.sns.data

import io.reactivex.Observable
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.FeedConfig
import io.wondrous.sns.data.config.FeedbackConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.ViralityConfig

/**
 * Each feature config is exposed as its own Observable, so a subscriber only reacts to the config
 * it reads.
 */
interface ConfigRepository {

    val videoConfig: Observable<VideoConfig>

    val broadcastChatConfig: Observable<BroadcastChatConfig>

    val crossNetworkCompatibilityConfig: Observable<CrossNetworkCompatibilityConfig>

    val leaderboardConfig: Observable<LeaderboardConfig>

    val levelsConfig: Observable<LevelsConfig>

    val economyConfig: Observable<EconomyConfig>

    val unlockablesConfig: Observable<UnlockablesConfig>

    val giftsConfig: Observable<GiftsConfig>

    val magicMenuConfig: Observable<MagicMenuConfig>

    val battlesConfig: Observable<BattlesConfig>

    val incentivizedVideoConfig: Observable<IncentivizedVideoConfig>

    val treasureDropConfig: Observable<TreasureDropConfig>

    val faceDetectionConfig: Observable<FaceDetectionConfig>

    val streamerInterfaceConfig: Observable<StreamerInterfaceConfig>

    val viralityConfig: Observable<ViralityConfig>

    val verificationConfig: Observable<VerificationConfig>

    val liveConfig: Observable<LiveConfig>

    val viewersOverflowConfig: Observable<ViewersOverflowConfig>

    val videoCallingConfig: Observable<VideoCallingConfig>

    val feedConfig: Observable<FeedConfig>

    /**
     * Kept for existing callers; new code should read the video feed config from LiveConfig.
     */
    @Deprecated("Use LiveConfig.videoFeedConfig instead")
    val feedbackConfig: Observable<FeedbackConfig>

    val safetyConfig: Observable<SafetyConfig>

    val broadcasterConfig: Observable<BroadcasterConfig>

    val contestsConfig: Observable<ContestsConfig>

    val faceUnityConfig: Observable<FaceUnityConfig>

    /**
     * A plain value rather than an Observable, so readers get the config once and see no later
     * updates.
     */
    @Deprecated("These should eventually be split up into individual config objects, based on the features they support")
    val legacyHostConfig: LegacyHostAppConfig

}
