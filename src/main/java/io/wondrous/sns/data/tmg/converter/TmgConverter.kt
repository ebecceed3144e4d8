/*
 * Maps TMG API responses, realtime messages and JSON configuration into the app's internal model
 * types, as one injected singleton. Most methods are field-by-field mappings that reuse each
 * other; for example, the feature, search and top-fan conversions all go through the
 * battle-streamer and profile mappers. Battle timestamps are shifted by a mean delta, which
 * convertRealtimeMessage gets from the injected ServerDelayManager and other callers pass in
 * directly. Contest asset URLs have their {size} placeholder replaced with the density from the
 * injected TmgLevelDpiResolver, and level URLs are built with the same density text. Unlockable
 * products are checked against the user's inventory and against files in a working directory named
 * by the MD5 of their URL, using one MessageDigest and one number format held by the instance.
 */
package io.wondrous.sns.data.tmg.converter

import android.graphics.Color

import com.meetme.util.Numbers
import com.meetme.util.Strings

import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamerInfo
import io.wondrous.sns.api.tmg.battles.model.TmgBattler
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.economy.model.UnlockablesDetails
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem
import io.wondrous.sns.api.tmg.inventory.model.TmgInventoryResponseItem
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardsUserDetails
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver
import io.wondrous.sns.api.tmg.levels.model.TmgLevelGroupResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelListResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelRewardResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelResponse
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBackgroundVideoFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsContestsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsFaceMaskVideoFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextDateFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsPollsFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsTreasureDropFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsUnknownFeature
import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData
import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateGameData
import io.wondrous.sns.api.tmg.polls.model.TmgOption
import io.wondrous.sns.api.tmg.polls.model.TmgPoll
import io.wondrous.sns.api.tmg.profile.model.TmgBadge
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgMostRecentBroadcast
import io.wondrous.sns.api.tmg.profile.model.TmgProfile
import io.wondrous.sns.api.tmg.profile.model.TmgRelations
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.promotion.model.TmgPromotionInfoResponse
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutConfigResponse
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutSendResponse
import io.wondrous.sns.api.tmg.topfans.TmgTopFan
import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropOption
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallGiftResponse
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallSettingsResponse
import io.wondrous.sns.data.TmgMagicMenuConfig
import io.wondrous.sns.data.battles.TagResolver
import io.wondrous.sns.data.battles.TmgBattleVote
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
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
import io.wondrous.sns.data.config.internal.TmgBattlesConfig
import io.wondrous.sns.data.config.internal.TmgContestConfig
import io.wondrous.sns.data.config.internal.TmgCrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.internal.TmgEconomyConfig
import io.wondrous.sns.data.config.internal.TmgFaceDetectionConfig
import io.wondrous.sns.data.config.internal.TmgFaceUnityConfig
import io.wondrous.sns.data.config.internal.TmgGiftsConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgLeaderboardConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig
import io.wondrous.sns.data.config.internal.TmgLiveConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTreasureDropConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVerificationConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestStyle
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.data.messages.TmgBattleBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeCancelledMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessageWithTag
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleTopFansListMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.messages.TmgBattlesRematchMessage
import io.wondrous.sns.data.messages.TmgErrorMessage
import io.wondrous.sns.data.messages.TmgFeatureMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerPointsChangedMessage
import io.wondrous.sns.data.messages.TmgNextDateAcceptedDateMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextDateEndedMessage
import io.wondrous.sns.data.messages.TmgNextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateStartedMessage
import io.wondrous.sns.data.messages.TmgNextDateUpdatedMessage
import io.wondrous.sns.data.messages.TmgPollUpdateMessage
import io.wondrous.sns.data.messages.TmgPromotionsLiveBonusMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgSpecialOfferMessage
import io.wondrous.sns.data.messages.TmgTreasureDropEndMessage
import io.wondrous.sns.data.messages.TmgTreasureDropJackpotMessage
import io.wondrous.sns.data.messages.TmgTreasureDropStartMessage
import io.wondrous.sns.data.messages.TmgUnknownMessage
import io.wondrous.sns.data.messages.TmgUserWarningMessage
import io.wondrous.sns.data.messages.TmgVideoCallGiftMessage
import io.wondrous.sns.data.messages.TmgVideoCallMessage
import io.wondrous.sns.data.messages.TmgVideoCallResponseMessage
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureProductData
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.Shoutout
import io.wondrous.sns.data.model.ShoutoutConfig
import io.wondrous.sns.data.model.SnsBadge
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.SnsRelations
import io.wondrous.sns.data.model.SnsSocialNetwork
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserBroadcastDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.UnknownMessage
import io.wondrous.sns.data.model.UnlockableHint
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UnlockableProductData
import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.UserInventoryData
import io.wondrous.sns.data.model.battles.BattleCreatedMessage
import io.wondrous.sns.data.model.battles.BattleEndMessage
import io.wondrous.sns.data.model.battles.BattleEndReason
import io.wondrous.sns.data.model.battles.BattleRematchMessage
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.data.model.battles.BattleStartMessage
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.data.model.battles.BattleStreamerInfo
import io.wondrous.sns.data.model.battles.BattleVote
import io.wondrous.sns.data.model.battles.BattleVoteMessage
import io.wondrous.sns.data.model.battles.Battler
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage
import io.wondrous.sns.data.model.battles.BattlesRoundResult
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.metadata.SnsUnknownFeature
import io.wondrous.sns.data.model.nextdate.NextDateAcceptedDateMessage
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndMessage
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.NextDateEndedMessage
import io.wondrous.sns.data.model.nextdate.NextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedMessage
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.model.offers.SpecialOffer
import io.wondrous.sns.data.model.offers.SpecialOfferCallout
import io.wondrous.sns.data.model.offers.SpecialOfferMessage
import io.wondrous.sns.data.model.polls.Action
import io.wondrous.sns.data.model.polls.Option
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.PollUpdateMessage
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.model.promotion.PromotionStatus
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropFeature
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption
import io.wondrous.sns.data.model.videocall.GiftValue
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallEndMessage
import io.wondrous.sns.data.model.videocall.VideoCallGiftRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallGiftResponse
import io.wondrous.sns.data.model.videocall.VideoCallLeaveMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse
import io.wondrous.sns.data.model.videocall.VideoCallState
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.model.videofeatures.SnsVideoFeature
import io.wondrous.sns.data.model.videofeatures.VideoFeatureMessage
import io.wondrous.sns.data.offers.TmgSpecialOffer
import io.wondrous.sns.data.tmg.config.JsonConfigContainer
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.extensions.orFalse

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provide methods for converting tmg API response objects
 * to internal model objects.
 */
@Singleton
class TmgConverter @Inject constructor(
    private val tracker: SnsLogger,
    private val delayManager: ServerDelayManager,
    private val tmgLevelDpiResolver: TmgLevelDpiResolver
) {

    /**
     * Compares the API text case-insensitively, so "Male" and "MALE" both give MALE; a null value
     * or any text the branches do not list falls through to UNKNOWN.
     */
    fun convertGender(apiValue: String?) = when {
        "male".equals(apiValue, ignoreCase = true) -> Gender.MALE
        "".equals(apiValue, ignoreCase = true) -> Gender.MALE
        "female".equals(apiValue, ignoreCase = true) -> Gender.FEMALE
        "".equals(apiValue, ignoreCase = true) -> Gender.FEMALE
        else -> Gender.UNKNOWN
    }

    /**
     * Keeps only the part before the first colon as the network prefix, so "abc:123:x" yields
     * "abc"; text without any colon yields a null prefix.
     */
    fun convertSocialNetwork(network: String): SnsSocialNetwork {
        val prefixIndex = network.indexOf(':')
        val prefix = if (prefixIndex == -1) {
            null
        } else {
            network.substring(0, prefixIndex)
        }
        return SnsSocialNetworkImpl(prefix)
    }

    /**
     * Joins with a single space; a null or empty last name returns the first name alone, so ("A",
     * null) gives "A" and ("A", "B") gives "A B".
     */
    fun convertFullName(firstName: String, lastName: String?) =
        if (lastName.isNullOrEmpty()) firstName else "$firstName $lastName"

    /**
     * Wraps the raw leaderboard details in TmgConverterUserDetails, which is handed this converter
     * along with the details.
     */
    fun convertUserDetails(details: TmgLeaderboardsUserDetails): SnsUserDetails =
        TmgConverterUserDetails(this, details)

    /**
     * Pairs the leaderboard score with the converted user, so one item gives both the score and
     * the user model.
     */
    fun convertLeaderboardItem(leaderboardItem: TmgLeaderboardItem) =
        SnsTopFansLeaderboardViewer(leaderboardItem.score, convertUserDetails(leaderboardItem.user))

    /**
     * Builds the contest with its banner and logo paths resolved to full URLs for the current
     * screen density; id, name, networks and dates are copied as they are.
     */
    fun convertContest(item: TmgContest, assetsBaseUrl: String?): SnsContest {
        // The density is read once per call, so the banner and the logo always use the same value.
        val density = tmgLevelDpiResolver.dpi.toString()
        return SnsContest(
            item.id,
            item.name,
            item.networks,
            item.startDateMs,
            item.endDateMs,
            SnsContestStyle(
                item.style.winners,
                item.style.siteUrl,
                concatBaseUrl(assetsBaseUrl, item.style.bannerImagePath)
                    ?.replace("{size}", density),
                concatBaseUrl(assetsBaseUrl, item.style.logoImagePath)
                    ?.replace("{size}", density)
            )
        )
    }

    /**
     * Returns null when either part is null, which makes the {size} replacement in convertContest
     * skip through the safe call; otherwise the two parts are joined with a slash between them.
     */
    private fun concatBaseUrl(baseUrl: String?, path: String?): String? {
        if (baseUrl == null || path == null) {
            return null
        }
        return "${baseUrl.trimEnd(*charArrayOf())}/${path.trimStart(*charArrayOf())}"
    }

    /**
     * Copies the contest settings field by field; note that the source field assetsBaseUrl lands
     * in the model field assetBaseUrl.
     */
    fun convertContestConfig(config: TmgContestConfig): ContestsConfig = ContestsConfig(
        enabled = config.enabled,
        assetBaseUrl = config.assetsBaseUrl,
        streamerPlacementEnabled = config.streamerPlacementEnabled,
        viewerPlacementEnabled = config.viewerPlacementEnabled,
        streamShowNextTimeMs = config.streamShowNextTimeMs,
        streamMinStartPosition = config.streamMinStartPosition
    )

    /**
     * A missing location becomes the shared Profile.Location.NONE value instead of null, so
     * callers never receive a null location from this method.
     */
    fun convertLocation(tmgLocation: TmgLocation?): Profile.Location {
        if (tmgLocation == null) {
            return Profile.Location.NONE
        }
        return Profile.Location(
            tmgLocation.country,
            tmgLocation.state,
            tmgLocation.city
        )
    }

    /**
     * Builds a Profile from the slimmer TmgProfile. The age is turned into text, and display name,
     * about text and counters are null. The two lists in the positions that convertProfileResponse
     * fills with interests and badges are empty. Relations and broadcast details go through the
     * same null-tolerant converters that convertProfileResponse uses.
     */
    fun convertProfile(tmgProfile: TmgProfile): SnsUserDetails {
        return Profile(
            tmgProfile.id,
            tmgProfile.network,
            tmgProfile.firstName,
            tmgProfile.lastName,
            null, // displayName
            tmgProfile.age.toString(),
            convertGender(tmgProfile.gender),
            tmgProfile.profileImages?.map { ProfilePhoto(it.square, it.large) },
            convertLocation(tmgProfile.location),
            null, // about
            emptyList(),
            emptyList(),
            null, // counters
            convertRelations(tmgProfile.relations),
            convertUserBroadcastDetails(tmgProfile.broadcast)
        )
    }

    /**
     * Wraps the raw JSON element in a container that starts at the path "$" for the whole element,
     * so the config readers built from it resolve their paths from there.
     */
    fun convertJsonConfig(configPair: ConfigWithExperiments): ConfigContainer =
        JsonConfigContainer(configPair.jsonElement, path = "$")

    /**
     * A null map stays null; otherwise every key is kept and only the values are converted.
     */
    fun convertExperiments(map: Map<String, TmgExperimentInfo>?): Map<String, ExperimentInfo>? {
        return map?.mapValues { convertExperimentInfo(it.value) }
    }

    /**
     * Keeps the experiment name together with its phase and variant ids.
     */
    fun convertExperimentInfo(info: TmgExperimentInfo) =
        ExperimentInfo(info.name, info.phaseId, info.variantId)

    /**
     * Each config method from here down only constructs a feature-specific config class around the
     * given container; any reading of values happens inside those classes.
     */
    fun convertBattlesConfig(config: ConfigContainer): BattlesConfig = TmgBattlesConfig(config)

    fun convertGiftsConfig(config: ConfigContainer): GiftsConfig = TmgGiftsConfig(config)

    fun convertUnlockablesConfig(config: ConfigContainer): UnlockablesConfig = TmgUnlockablesConfig(config)

    /**
     * Live and leaderboard configs also take the host app's legacy config alongside the container.
     */
    fun convertLiveConfig(legacyHostAppConfig: LegacyHostAppConfig, config: ConfigContainer): LiveConfig =
        TmgLiveConfig(legacyHostAppConfig, config)

    fun convertEconomyConfig(config: ConfigContainer): EconomyConfig = TmgEconomyConfig(config)

    fun convertIncentivizedVideo(config: ConfigContainer): IncentivizedVideoConfig = TmgIncentivizedVideoConfig(config)

    fun convertLeaderboardConfig(
        legacyHostAppConfig: LegacyHostAppConfig,
        config: ConfigContainer
    ): LeaderboardConfig =
        TmgLeaderboardConfig(legacyHostAppConfig, config)

    fun convertMagicMenuConfig(config: ConfigContainer): MagicMenuConfig =
        TmgMagicMenuConfig(config)

    fun convertViewersOverflowConfig(config: ConfigContainer): ViewersOverflowConfig =
        TmgViewersOverflowConfig(config)

    fun convertStreamerInterfaceConfig(config: ConfigContainer): StreamerInterfaceConfig =
        TmgStreamerInterfaceConfig(config)

    fun convertTreasureDropConfig(config: ConfigContainer): TreasureDropConfig =
        TmgTreasureDropConfig(config)

    fun convertLevelsConfig(config: ConfigContainer): LevelsConfig =
        TmgLevelsConfig(config)

    fun convertVideoConfig(config: ConfigContainer): VideoConfig = TmgVideoConfig(config)

    fun convertVideoCallingConfig(config: ConfigContainer): VideoCallingConfig = TmgVideoCallingConfig(config)

    fun convertFaceUnityConfig(config: ConfigContainer): FaceUnityConfig = TmgFaceUnityConfig(config)

    fun convertViralityConfig(config: ConfigContainer): ViralityConfig = TmgViralityConfig(config)

    fun convertSafetyConfig(config: ConfigContainer): SafetyConfig = TmgSafetyConfig(config)

    fun convertCrossNetworkCompatibilityConfig(config: ConfigContainer):
        CrossNetworkCompatibilityConfig = TmgCrossNetworkCompatibilityConfig(config)

    fun convertFaceDetectionConfig(config: ConfigContainer): FaceDetectionConfig =
        TmgFaceDetectionConfig(config)

    fun convertVerificationConfig(config: ConfigContainer): VerificationConfig =
        TmgVerificationConfig(config)

    /**
     * Converts each streamer, turning its client id text into an Int and sorting its top fans from
     * the largest amount down. A null or empty client id becomes null. Other text goes through
     * toLong, which throws NumberFormatException if it is not a number, and then through toInt,
     * which keeps only the low 32 bits, so "4294967297" becomes 1. Null top fans become an empty
     * list.
     */
    fun convertBattleStreamers(streamers: List<TmgBattleStreamer>) =
        streamers.map { streamer ->
            BattleStreamer(
                broadcastId = streamer.broadcastId,
                userId = streamer.userId,
                streamClientId = streamer.streamClientId?.takeUnless { Strings.isEmpty(it) }?.toLong()?.toInt(),
                winsCount = streamer.winsCount,
                lifetimeDiamondsEarned = streamer.lifetimeDiamondsEarned,
                votes = streamer.votes,
                profile = convertProfile(streamer.profile),
                topFans = streamer.topFans?.map(::convertTopFan)?.sortedByDescending { it.amount }
                    ?: emptyList()
            )
        }

    /**
     * Pairs a battle built from the created message with the message's incompatible action; the
     * caller chooses the tag, as convertRealtimeMessage does for its two created-message variants.
     */
    fun convertBattleCreatedMessage(
        message: TmgBattleCreatedMessage,
        tag: SnsTag
    ) = BattleCreatedMessage(
        battle = convertBattle(message, tag),
        incompatibleAction = message.incompatibleAction
    )

    /**
     * Builds a battle from an API battle object, shifting both round times by meanDeltaInSeconds;
     * for example, a roundEndTime of 1000 with a delta of 5 gives 1005. A missing time becomes 0,
     * without the shift. The state text goes through BattleState.from.
     */
    fun convertBattle(
        tmgBattle: TmgSnsBattle,
        tag: SnsTag,
        meanDeltaInSeconds: Long
    ): SnsBattle {
        return SnsBattle(
            battleId = tmgBattle.battleId,
            tag = tag,
            state = BattleState.from(tmgBattle.state),
            roundDurationSeconds = tmgBattle.roundDurationSeconds,
            timeRemainingPillDurationSeconds = tmgBattle.timeRemainingPillDurationSeconds,
            cooldownSeconds = tmgBattle.cooldownSeconds,
            roundStartTime = tmgBattle.roundStartTime?.plus(meanDeltaInSeconds) ?: 0L,
            roundEndTime = tmgBattle.roundEndTime?.plus(meanDeltaInSeconds) ?: 0L,
            streamers = convertBattleStreamers(tmgBattle.streamers)
        )
    }

    /**
     * Used for newly created battles: the state is always CREATED, and the round start and end
     * times are not passed, so SnsBattle's defaults apply to them.
     */
    fun convertBattle(message: TmgBattleCreatedMessage, tag: SnsTag): SnsBattle {
        return SnsBattle(
            battleId = message.battleId,
            tag = tag,
            state = BattleState.CREATED,
            roundDurationSeconds = message.roundDurationSeconds,
            timeRemainingPillDurationSeconds = message.timeRemainingPillDurationSeconds,
            cooldownSeconds = message.cooldownSeconds,
            streamers = convertBattleStreamers(message.streamers)
        )
    }

    /**
     * Turns the end reason text into a BattleEndReason through its from function; the battle id is
     * copied unchanged.
     */
    fun convertBattleEndMessage(message: TmgBattleEndMessage) =
        BattleEndMessage(
            battleId = message.battleId,
            reason = BattleEndReason.from(message.reason)
        )

    /**
     * Copies id, amount and winner count unchanged.
     */
    fun convertTreasureDropOption(option: TmgTreasureDropOption) =
        TreasureDropOption(
            id = option.id,
            amount = option.amount,
            winners = option.winners
        )

    /**
     * Options with an amount of zero are dropped before conversion, so a catalog with amounts [0,
     * 50, 100] yields two options.
     */
    fun convertTreasureDropCatalog(catalog: TmgTreasureDropCatalog) =
        TreasureDropCatalog(
            options = catalog.options.filter { it.amount != 0 }.map(::convertTreasureDropOption)
        )

    /**
     * Only battleEndTime is shifted by the delta; timeRemaining is passed through as received, and
     * the round result text goes through BattlesRoundResult.from.
     */
    fun convertBattleStatusMessage(
        message: TmgBattleStatusMessage,
        meanDeltaInSeconds: Long
    ) = BattleStatusMessage(
        tag = message.tag,
        battleId = message.battleId,
        timeRemaining = message.timeRemaining,
        battleEndTime = message.battleEndTime + meanDeltaInSeconds,
        battlers = convertBattlers(message.streamers),
        winnerId = message.winnerId,
        disqualifiedUserId = message.disqualifiedUserId,
        roundResult = BattlesRoundResult.from(message.roundResult)
    )

    /**
     * The round start time is required and is always shifted. Round end and battle end may be
     * null, and then they become 0 rather than the delta alone. For example, with a delta of 2, a
     * start of 100 gives 102 and a null end gives 0.
     */
    fun convertBattleBroadcastMessage(
        message: TmgBattleBroadcastMessage,
        meanDeltaInSeconds: Long
    ) = BattlesBroadcastMessage(
        battleId = message.battleId,
        streamIds = convertBattleStreamerInfo(message.streamIds),
        roundStartTimeEpochInSeconds = message.roundStartTimeEpochInSeconds + meanDeltaInSeconds,
        roundEndTimeEpochInSeconds = message.roundEndTimeEpochInSeconds?.plus(meanDeltaInSeconds) ?: 0L,
        battleEndTimeEpochInSeconds = message.battleEndTimeEpochInSeconds?.plus(meanDeltaInSeconds) ?: 0L,
        isRematch = message.isRematch
    )

    /**
     * Parses both client ids with Numbers.parseLong and narrows each result to Int with toInt,
     * which keeps only the low 32 bits of the long.
     */
    fun convertBattleStreamerInfo(streamers: List<TmgBattleStreamerInfo>) =
        streamers.map {
            BattleStreamerInfo(
                userId = it.userId,
                battleStreamClientId = Numbers.parseLong(it.battleStreamClientId).toInt(),
                originalStreamClientId = Numbers.parseLong(it.originalStreamClientId).toInt()
            )
        }

    /**
     * Unlike convertBattleStreamers, a client id that is not a valid number becomes null here
     * through toLongOrNull instead of throwing.
     */
    fun convertBattlers(streamers: List<TmgBattler>) =
        streamers.map { battler ->
            Battler(
                broadcastId = battler.broadcastId,
                userId = battler.userId,
                streamClientId = battler.streamClientId?.toLongOrNull()?.toInt(),
                votes = battler.votes
            )
        }

    /**
     * Copies the treasure drop fields one to one.
     */
    fun convertTreasureDrop(treasureDrop: TmgSnsTreasureDrop) =
        SnsTreasureDrop(
            broadcastId = treasureDrop.broadcastId,
            treasureDropId = treasureDrop.treasureDropId,
            owner = treasureDrop.owner,
            totalRewardAmount = treasureDrop.totalRewardAmount,
            winnerSlots = treasureDrop.winnerSlots
        )

    @Deprecated(
        message = """
        All the API responses must be merged inside repositories and not used directly.
        For more details please see how [TmgSnsContestsBroadcastFeature] is implemented.
        """
    )
    /**
     * Maps each known API feature subtype to its model feature, and all of them share one
     * UnsupportedFeatureAction computed from the feature's incompatibleAction. For battles, a tag
     * passed by the caller wins; without one, a tag is built from the battle's own tag text, used
     * for both arguments. Contest features are reduced to an unknown feature that keeps only their
     * type, and any other subtype throws IllegalStateException through error.
     */
    fun convertFeature(
        feature: TmgSnsBroadcastFeature,
        tag: SnsTag?,
        meanDeltaInSeconds: Long
    ): SnsBroadcastFeature = with(feature) {
        // Read through the with receiver, so this is the incoming feature's own incompatible
        // action.
        val unsupportedFeatureAction = UnsupportedFeatureAction.from(incompatibleAction)
        // The type strings set below are fixed here rather than taken from the response; only the
        // unknown and contest branches keep feature.type.
        when (feature) {
            is TmgSnsBattleFeature -> SnsBattlesFeature(
                battle = convertBattle(
                    tmgBattle = feature.battle,
                    tag = tag ?: SnsTag(feature.battle.tag, feature.battle.tag),
                    meanDeltaInSeconds = meanDeltaInSeconds
                ),
                type = "battles",
                unsupportedAction = unsupportedFeatureAction
            )
            is TmgSnsTreasureDropFeature -> SnsTreasureDropFeature(
                treasureDrop = convertTreasureDrop(feature.treasureDrop),
                type = "treasuredrop",
                unsupportedAction = unsupportedFeatureAction
            )
            is TmgSnsNextDateFeature -> SnsNextDateFeature(
                gameData = convertNextDateGameData(feature.payload.nextDateGame),
                contestantData = convertNextDateContestantData(feature.payload.participantInfo),
                queueCount = feature.payload.queueCount,
                type = "nextDate",
                unsupportedAction = unsupportedFeatureAction
            )
            is TmgSnsPollsFeature -> SnsPollsFeature(
                poll = convertPoll(feature.polls),
                type = "polls",
                unsupportedAction = unsupportedFeatureAction
            )
            is TmgSnsFaceMaskVideoFeature -> SnsVideoFeature(
                type = "facemask",
                unsupportedAction = unsupportedFeatureAction,
                incompatibleActionByNetwork = feature.incompatibleActionByNetwork.mapValues {
                    // Each network's action text is converted on its own, so the result has the
                    // same network keys with UnsupportedFeatureAction values.
                    UnsupportedFeatureAction.from(it.value)
                }
            )
            is TmgSnsBackgroundVideoFeature -> SnsVideoFeature(
                type = "background",
                unsupportedAction = unsupportedFeatureAction,
                incompatibleActionByNetwork = feature.incompatibleActionByNetwork.mapValues {
                    UnsupportedFeatureAction.from(it.value)
                }
            )
            is TmgSnsUnknownFeature -> SnsUnknownFeature(
                type = feature.type,
                unsupportedAction = unsupportedFeatureAction
            )
            is TmgSnsContestsBroadcastFeature -> SnsUnknownFeature(
                type = feature.type,
                unsupportedAction = unsupportedFeatureAction
            )
            else -> error("Unable to convert feature type ${feature.incompatibleAction}")
        }
    }

    /**
     * Delegates to the private extension further down, which also runs the target gender through
     * convertGender.
     */
    fun convertNextDateGameData(gameData: TmgNextDateGameData) = gameData.toSnsNextDateGameData()

    /**
     * Null contestant data stays null; otherwise it is converted by the private extension below.
     */
    fun convertNextDateContestantData(
        contestantData: TmgNextDateContestantData?
    ) = contestantData?.toSnsNextDateContestantData()

    /**
     * Converts every item in list order; each item's state and local bundle path are checked
     * against the given inventory and working directory.
     */
    fun convertUnlockables(
        items: List<UnlockablesResponseItem>,
        userInventory: UserInventory,
        workingDir: String
    ): List<UnlockableProduct> {
        return items.map { it.toUnlockableProduct(userInventory, workingDir) }
    }

    /**
     * Unlike convertUnlockables, items whose tags name no gesture are dropped, so the result can
     * be shorter than the input.
     */
    fun convertGestures(
        items: List<UnlockablesResponseItem>,
        userInventory: UserInventory,
        workingDir: String
    ): List<GestureProduct> {
        return items.mapNotNull { it.toGestureProduct(userInventory, workingDir) }
    }

    /**
     * Returns null when Strings.isEmpty reports the pill text or the colour as empty; only when
     * both pass is a hint built.
     */
    fun convertUnlockableHint(details: UnlockablesDetails): UnlockableHint? {
        if (Strings.isEmpty(details.unlockHintPillText) || Strings.isEmpty(details.unlockHintColor)) {
            return null
        }

        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names and throws
        // IllegalArgumentException otherwise, so a malformed colour fails the conversion of the
        // whole item.
        return UnlockableHint(
            color = Color.parseColor(details.unlockHintColor),
            pillText = details.unlockHintPillText!!,
            descriptionText = details.unlockHintDescription
        )
    }

    /**
     * Builds the full unlockable product and wraps it with the gesture type of the first matching
     * tag; when no tag matches, the result is null and no product is built.
     */
    private fun UnlockablesResponseItem.toGestureProduct(
        userInventory: UserInventory,
        workingDir: String
    ): GestureProduct? {
        return findGestureType(details.tags)
            ?.let { GestureProductData(it, this.toUnlockableProduct(userInventory, workingDir)) }
    }

    /**
     * Maps one response item into product data. Absent purchase or exchange blocks give null
     * prices and a null exchange currency. The state and the downloaded-bundle path are computed
     * on every call, and every product shares the converter's single number formatter.
     */
    private fun UnlockablesResponseItem.toUnlockableProduct(
        userInventory: UserInventory,
        workingDir: String
    ): UnlockableProduct {
        return UnlockableProductData(
            id = productId,
            purchasePrice = purchase?.price,
            exchangePrice = exchange?.price,
            exchangeCurrency = exchange?.currency,
            productImageUrl = details.productImageUrl,
            productSku = productSku,
            displayName = details.displayName,
            productUrl = details.productUrl,
            lockedProductImageUrl = details.lockedProductImageUrl,
            liveDate = details.liveDate,
            expirationDate = details.expirationDate,
            tags = details.tags.toSet(),
            requiresAny = requiresAny.toSet(),
            requiresHint = convertUnlockableHint(details),
            sortWeight = sortWeight,
            isPurchasable = purchasable,
            state = getState(userInventory),
            pathToDownloadedSource = getPathToDownloadedBundle(workingDir, details.productUrl),
            numberFormat = decimalFormatter
        )
    }

    /**
     * Scans the tags in order and returns the first one that toGestureType recognises, so tags
     * ["new", "heart", "palm"] give HEART; later matches are ignored.
     */
    private fun findGestureType(tags: List<String>): GestureType? {
        for (it in tags) {
            val type = toGestureType(it)
            if (type != null) {
                return type
            }
        }
        return null
    }

    /**
     * Here we determine how to represent state of the available object based on cases
     *
     * 1. If unlocked field is present in JSON response we will use it
     *    to determine the state of the inventory item for the current user.
     * 2. If the purchasable field is false, return [LOCKED]
     * 3. If the requiresAny list is not empty and has no match in the user's inventory,
     *    return [LOCKED] when the item is visible, otherwise [HIDDEN]
     * 4. If all checks pass, return [UNLOCKED]
     */
    private fun UnlockablesResponseItem.getState(userInventory: UserInventory): UnlockableProductState {
        // 1.
        if (unlocked != null) return if (unlocked!!) {
            UnlockableProductState.UNLOCKED
        } else {
            UnlockableProductState.LOCKED
        }
        // 2.
        if (!purchasable) {
            return UnlockableProductState.LOCKED
        }
        return when {
            // 3.
            requiresAny.isNotEmpty() && !userInventory.hasAny(requiresAny.toSet()) -> {
                // A null visible flag counts as not visible, so such an item is HIDDEN rather than
                // LOCKED.
                if (details.visible == true) {
                    UnlockableProductState.LOCKED
                } else {
                    UnlockableProductState.HIDDEN
                }
            }
            // 4.
            else -> UnlockableProductState.UNLOCKED
        }
    }

    /**
     * Looks in workingDir for a bundle file named by the MD5 of the product URL. The path is
     * returned only if that file exists and is longer than zero bytes, so a zero-length file
     * counts as not downloaded.
     */
    private fun getPathToDownloadedBundle(workingDir: String, url: String): String? {
        val file = File(workingDir, generateMd5Name(url))
        if (file.exists() && file.length() > 0L) {
            return file.absolutePath
        }
        return null
    }

    /**
     * Hashes the URL's UTF-8 bytes and writes the digest as lowercase hex. BigInteger drops
     * leading zeros, so a digest whose first byte is 0x0a would print only 31 characters; padStart
     * restores the fixed 32-character width so the same URL always maps to the same name.
     */
    private fun generateMd5Name(url: String): String {
        val bytes = md5.digest(url.toByteArray())
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }

    /**
     * Maps each SKU to its quantity; if a SKU appears more than once, associate keeps the quantity
     * of the last entry.
     */
    fun convertInventoryResponse(items: List<TmgInventoryResponseItem>): UserInventory =
        UserInventoryData(items.associate { it.productSku to it.quantity })

    /**
     * Shifts the round end time by the mean delta, so 2000 with a delta of -3 becomes 1997.
     */
    fun convertBattleStartMessage(
        message: TmgBattleStartMessage,
        meanDeltaInSeconds: Long
    ): BattleStartMessage {
        return BattleStartMessage(
            roundEndTimeSecondsEpoch = message.roundEndTime + meanDeltaInSeconds
        )
    }

    /**
     * Builds the full Profile from a profile response. Age, display name, about text and interests
     * are taken as given. Badges become an empty list when absent, and counters stay null when the
     * response has none.
     */
    fun convertProfileResponse(response: ProfileResponse) = Profile(
        response.userId,
        response.network,
        response.firstName,
        response.lastName,
        response.displayName,
        response.age,
        convertGender(response.gender),
        response.profileImages?.map { ProfilePhoto(it.square, it.large) },
        convertLocation(response.location),
        response.about,
        response.interests,
        convertBadges(response.badges),
        response.counters?.let {
            Profile.Counters(
                it.lifeTimeDiamonds,
                it.totalFollowers
            )
        },
        convertRelations(response.relations),
        convertUserBroadcastDetails(response.broadcastDetails)
    )

    /**
     * Keeps only entries whose status code is 200, in input order, and drops the rest without
     * reporting them; three entries with codes 200, 404 and 200 give two profiles.
     */
    fun convertTmgBatchProfiles(batchProfiles: List<TmgBatchProfile>): List<Profile> =
        mutableListOf<Profile>().also { list ->
            batchProfiles.forEach { (statusCode, body) ->
                if (statusCode == 200) {
                    list.add(convertProfileResponse(body))
                }
            }
        }

    /**
     * Converts the fan's embedded profile with convertProfile, so that profile has the same null
     * and empty fields that method leaves.
     */
    fun convertTopFan(topFan: TmgTopFan) = SnsTopFan(
        userId = topFan.userId,
        amount = topFan.amount,
        profile = convertProfile(topFan.profile)
    )

    /**
     * Top fans keep the order in which they were received here, unlike in convertBattleStreamers,
     * which sorts them by amount.
     */
    fun convertBattlesTopFanList(topFansList: TmgBattleTopFansListMessage) =
        SnsBattleTopFansListMessage(
            battleId = topFansList.battleId,
            broadcastId = topFansList.broadcastId,
            fans = topFansList.topFans.map(::convertTopFan)
        )

    /**
     * A null relations object becomes SnsRelations built with no arguments, so its defaults apply;
     * otherwise following and blocked are copied.
     */
    fun convertRelations(relations: TmgRelations?): SnsRelations {
        return when(relations) {
            null -> SnsRelations()
            else -> SnsRelations(relations.following, relations.blocked)
        }
    }

    /**
     * The status text goes through BattleRematchStatus.from.
     */
    fun convertBattleRematch(rematch: TmgBattlesRematchMessage): BattleRematchMessage =
        BattleRematchMessage(
            status = BattleRematchStatus.from(rematch.status)
        )

    /**
     * The nested vote is converted with convertBattleVote; the user, voter and winning ids are
     * copied unchanged.
     */
    fun convertBattleVoteMessage(message: TmgBattleVoteMessage) =
        BattleVoteMessage(
            userId = message.userId,
            voterId = message.voterId,
            vote = convertBattleVote(message.vote),
            winningId = message.winningId
        )

    fun convertBattleVote(vote: TmgBattleVote) =
        BattleVote(
            productId = vote.productId,
            value = vote.value
        )

    /**
     * Only live bonus messages are converted, keeping their status and reward amount; every other
     * message becomes an UnknownMessage that keeps its application, type and incompatible action.
     */
    fun convertPromotionsRealtimeMessage(message: RealtimeMessage): RealtimeMessage {
        return when (message) {
            is TmgPromotionsLiveBonusMessage -> PromotionsLiveBonusMessage(
                status = convertToPromotionStatus(message.status),
                rewardAmount = message.reward.amount
            )
            else -> UnknownMessage(
                "Unexpected Levels message: ${message.type}",
                message.application,
                message.type,
                message.incompatibleAction
            )
        }
    }

    /**
     * Converts the streamer and viewer level lists separately with the same base URL; each list
     * resolves its groups only from its own group list.
     */
    fun convertLevelCatalog(catalogResponse: TmgLevelCatalogResponse, baseUrl: String?): LevelCatalog {
        return LevelCatalog(
            streamer = convertLevelList(catalogResponse.streamer, baseUrl),
            viewer = convertLevelList(catalogResponse.viewer, baseUrl)
        )
    }

    /**
     * Indexes the groups by id so each level finds its group directly. If two groups share an id,
     * the last one wins, and a level whose groupId matches no group gets LevelGroup.NONE. The
     * density is read once for the list and passed to every URL builder, rewards included.
     */
    private fun convertLevelList(levelListResponse: TmgLevelListResponse, baseUrl: String?): List<Level> {
        val groups = levelListResponse.groups.associateBy { it.id }
        val density = tmgLevelDpiResolver.dpi.toString()
        return levelListResponse.levels.map { levelResponse ->
            Level(
                id = levelResponse.id,
                name = levelResponse.localizedName,
                shortName = levelResponse.shortName,
                milestoneText = levelResponse.milestoneText,
                group = groups[levelResponse.groupId]?.let { convertLevelGroup(it) } ?: LevelGroup.NONE,
                pointsRequired = levelResponse.pointsRequired,
                imageUrl = levelResponse.imageUrl(baseUrl, density),
                levelUpAnimationUrl = levelResponse.levelUpAnimationUrl(baseUrl, density),
                badgeJsonUrl = levelResponse.badgePlacementUrl(baseUrl, density),
                rewardsLocked = convertLevelRewards(
                    rewards = levelResponse.lockedRewards,
                    baseUrl = baseUrl,
                    density = density,
                    isLocked = true
                ),
                rewardsUnlocked = convertLevelRewards(
                    rewards = levelResponse.unlockedRewards,
                    baseUrl = baseUrl,
                    density = density,
                    isLocked = false
                ),
            )
        }
    }

    /**
     * The isLocked flag is the same for every reward in one call; convertLevelList calls this once
     * for the locked rewards and once for the unlocked ones.
     */
    private fun convertLevelRewards(
        rewards: List<TmgLevelRewardResponse>,
        baseUrl: String?,
        density: String,
        isLocked: Boolean
    ): List<LevelRewardItem> {
        return rewards.map { it.toLevelRewardItem(isLocked, baseUrl, density) }
    }

    /**
     * Reward images use the same base URL and density as the level they belong to.
     */
    private fun TmgLevelRewardResponse.toLevelRewardItem(
        isLocked: Boolean,
        baseUrl: String?,
        density: String
    ): LevelRewardItem {
        return LevelRewardItem(
            name = this.localizedName,
            imageUrl = this.imageUrl(baseUrl, density),
            isLocked = isLocked
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a hex value it cannot parse, which
     * fails the conversion of the whole level catalog.
     */
    private fun convertLevelGroup(groupResponse: TmgLevelGroupResponse): LevelGroup {
        return LevelGroup(
            id = groupResponse.id,
            name = groupResponse.localizedName,
            tintColor = Color.parseColor(groupResponse.hexColor),
            isHidden = groupResponse.isHidden,
            displayInChat = groupResponse.displayInChat
        )
    }

    /**
     * Resolves each side against the matching catalog list, so a streamer level is only looked up
     * among streamer levels, and a viewer level only among viewer levels.
     */
    fun convertUserLevelProfile(profileLevelResponse: TmgUserLevelProfileResponse, levelCatalog: LevelCatalog): UserLevelProfile {
        return UserLevelProfile(
            streamer = convertUserLevel(profileLevelResponse.streamer, levelCatalog.streamer),
            viewer = convertUserLevel(profileLevelResponse.viewer, levelCatalog.viewer)
        )
    }

    /**
     * Returns null when the catalog list is empty or the response is missing. Otherwise both the
     * current and the next level id must exist in the list, because first throws
     * NoSuchElementException when no level matches.
     */
    private fun convertUserLevel(response: TmgUserLevelResponse?, catalogLevels: List<Level>): UserLevel? {
        return if (catalogLevels.isEmpty() || response == null) {
            null
        } else {
            UserLevel(
                totalPoints = response.totalPoints,
                currentLevel = catalogLevels.first { it.id == response.currentLevelId },
                nextLevel = catalogLevels.first { it.id == response.nextLevelId }
            )
        }
    }

    /**
     * Level-changed events look up their levels in catalogLevels, which must be the list for the
     * matching side. With the default empty list they throw IllegalStateException, while points
     * events need no catalog.
     */
    fun convertLevelsRealtimeMessage(
        message: TmgRealtimeMessage,
        catalogLevels: List<Level> = emptyList()
    ): RealtimeMessage {
        return when (message) {
            is TmgLevelsStreamerLevelChangedMessage -> {
                if (catalogLevels.isEmpty()) {
                    error("${message.type} event requires the LevelCatalog.streamer list of levels")
                }
                // The new level must be in the catalog or first throws NoSuchElementException; a
                // previous level that is not found is simply null.
                LevelsStreamerLevelChangedMessage(
                    newLevel = catalogLevels.first { it.id == message.newLevelId },
                    previousLevel = catalogLevels.firstOrNull { it.id == message.previousLevelId },
                    incompatibleAction = message.incompatibleAction,
                    reference = convertToReferenceType(message.reference)
                )
            }
            is TmgLevelsStreamerPointsChangedMessage -> {
                LevelsStreamerPointsChangedMessage(
                    newPoints = message.newPoints,
                    previousPoints = message.previousPoints,
                    incompatibleAction = message.incompatibleAction,
                    reference = convertToReferenceType(message.reference)
                )
            }
            is TmgLevelsViewerLevelChangedMessage -> {
                if (catalogLevels.isEmpty()) {
                    error("${message.type} event requires the LevelCatalog.viewer list of levels")
                }
                LevelsViewerLevelChangedMessage(
                    newLevel = catalogLevels.first { it.id == message.newLevelId },
                    previousLevel = catalogLevels.firstOrNull { it.id == message.previousLevelId },
                    incompatibleAction = message.incompatibleAction,
                    reference = convertToReferenceType(message.reference)
                )
            }
            is TmgLevelsViewerPointsChangedMessage -> {
                // A missing previous viewer point total becomes 0.
                LevelsViewerPointsChangedMessage(
                    newPoints = message.newPoints,
                    previousPoints = message.previousPoints ?: 0L,
                    incompatibleAction = message.incompatibleAction,
                    reference = convertToReferenceType(message.reference)
                )
            }
            else -> UnknownMessage(
                "Unexpected Levels message: ${message.type}",
                message.application,
                message.type,
                message.incompatibleAction
            )
        }
    }

    /**
     * Flattens the nested userWarning object into the model's fields.
     */
    fun convertUserWarnMessage(message: TmgUserWarningMessage) =
        SnsUserWarning(
            warningId = message.userWarning.warningId,
            title = message.userWarning.title,
            body = message.userWarning.body,
            source = message.userWarning.source,
            referenceId = message.userWarning.referenceId,
            type = message.userWarning.type
        )

    /**
     * Matches the state text exactly and case-sensitively: "canceled" maps to CANCELLED, and any
     * other text, such as "Accepted", gives NONE. Remote and local user ids come from the nested
     * streamClientId object.
     */
    fun convertVideoCallResponse(message: TmgVideoCallResponse) =
        VideoCallResponse(
            channelName = message.channelName,
            callerId = message.callerId,
            calleeId = message.calleeId,
            state = when (message.state) {
                "accepted" -> VideoCallState.ACCEPTED
                "rejected" -> VideoCallState.REJECTED
                "canceled" -> VideoCallState.CANCELLED
                "dialing" -> VideoCallState.DIALING
                else -> VideoCallState.NONE
            },
            remoteUserId = message.streamClientId.remote,
            localUserId = message.streamClientId.local
        )

    /**
     * Keeps the gift id and rebuilds the exchange price and currency as a GiftValue.
     */
    fun convertVideoCallGiftResponse(message: TmgVideoCallGiftResponse) =
        VideoCallGiftResponse(
            id = message.id,
            exchange = GiftValue(
                message.exchange.price,
                message.exchange.currency
            )
        )

    fun convertVideoCallSettingsResponse(message: TmgVideoCallSettingsResponse) =
            VideoCallSettingsResponse(
                acceptVideoCalls = message.acceptVideoCalls
            )

    /**
     * Dispatches each NextDate realtime subtype to its model message, using the private extensions
     * below for game, contestant and accepted-date data; unrecognised subtypes become an
     * UnknownMessage with the same application, type and incompatible action.
     */
    private fun convertNextDateRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage {
        return when (message) {
            is TmgNextDateStartedMessage -> {
                // Only the started message carries its incompatible action forward; the updated
                // message builds its game data the same way but without it.
                NextDateStartedMessage(
                    nextDateGameData = message.toSnsNextDateGameData(),
                    incompatibleAction = message.incompatibleAction
                )
            }
            is TmgNextDateUpdatedMessage -> {
                NextDateUpdatedMessage(message.toSnsNextDateGameData())
            }
            is TmgNextDateEndedMessage -> {
                NextDateEndedMessage(message.gameId)
            }
            is TmgNextDateQueueUpdatedMessage -> {
                NextDateQueueUpdatedMessage(
                    gameId = message.gameId,
                    queueCount = message.queueCount
                )
            }
            is TmgNextDateQueueUpdatePersonalMessage -> {
                NextDateQueueUpdatedPersonalMessage(message.numberInQueue)
            }
            is TmgNextDateContestantStartMessage -> message.toNextDateContestantStartMessage()
            is TmgNextDateContestantEndMessage -> message.toNextDateContestantEndMessage()
            is TmgNextDateAcceptedDateMessage -> message.toNextDateAcceptedDateMessage()
            is TmgNextDateLoveMeterUpdatedMessage -> {
                NextDateLoveMeterUpdatedMessage(
                    gameId = message.gameId,
                    participantId = message.participantId,
                    loveOmeterRating = message.loveOmeterRating,
                    oneVoteInPercents = message.oneVoteInPercents
                )
            }
            else -> UnknownMessage(
                message = "Unexpected NextDate message: ${message.type}",
                application = message.application,
                type = message.type,
                incompatibleAction = message.incompatibleAction
            )
        }
    }

    private fun TmgNextDateContestantStartMessage.toNextDateContestantStartMessage(): NextDateContestantStartMessage {
        return NextDateContestantStartMessage(
            gameId = gameId,
            data = data.toSnsNextDateContestantData()
        )
    }

    /**
     * The client id text must parse as a long, or toLong throws NumberFormatException. A missing
     * current round defaults to 1, and a missing dated round defaults to 0.
     */
    private fun TmgNextDateContestantEndMessage.toNextDateContestantEndMessage(): NextDateContestantEndMessage {
        return NextDateContestantEndMessage(
            gameId = gameId,
            userNetworkId = data.userNetworkId,
            streamClientId = data.streamClientId.toLong().toInt(),
            reason = NextDateContestantEndReason.from(data.reason),
            currentRound = data.currentRound ?: 1,
            datedRound = data.datedRound ?: 0
        )
    }

    /**
     * Only the square photos are kept, and each one is null when its side of images is absent.
     */
    private fun TmgNextDateAcceptedDateMessage.toNextDateAcceptedDateMessage(): NextDateAcceptedDateMessage {
        return NextDateAcceptedDateMessage(
            gameId = gameId,
            matchedUserId = matchedUserId,
            images = SnsNextDateAcceptedDateUsers(
                broadcasterPhoto = images.broadcaster?.square,
                participantPhoto = images.participant?.square
            )
        )
    }

    /**
     * This and the next two extensions build the same game data from three different source types;
     * each one runs the target gender through convertGender and the blind-date flag through
     * orFalse.
     */
    private fun TmgNextDateStartedMessage.toSnsNextDateGameData(): SnsNextDateGameData {
        return SnsNextDateGameData(
            gameId = gameId,
            lat = lat,
            lon = lon,
            targetGender = convertGender(targetGender),
            targetAgeFrom = targetAgeFrom,
            targetAgeTo = targetAgeTo,
            maxDistanceInKm = maxDistanceInKm,
            isBlindDateEnabled = blindDateMode.orFalse()
        )
    }

    private fun TmgNextDateUpdatedMessage.toSnsNextDateGameData(): SnsNextDateGameData {
        return SnsNextDateGameData(
            gameId = gameId,
            lat = lat,
            lon = lon,
            targetGender = convertGender(targetGender),
            targetAgeFrom = targetAgeFrom,
            targetAgeTo = targetAgeTo,
            maxDistanceInKm = maxDistanceInKm,
            isBlindDateEnabled = blindDateMode.orFalse()
        )
    }

    private fun TmgNextDateGameData.toSnsNextDateGameData(): SnsNextDateGameData {
        return SnsNextDateGameData(
            gameId = gameId,
            lat = lat,
            lon = lon,
            targetGender = convertGender(targetGender),
            targetAgeFrom = targetAgeFrom,
            targetAgeTo = targetAgeTo,
            maxDistanceInKm = maxDistanceInKm,
            isBlindDateEnabled = blindDateMode.orFalse()
        )
    }

    /**
     * Uses the first image for both sizes, so a null or empty image list gives a photo with null
     * square and large. A missing love meter rating becomes 0, the full name comes from
     * convertFullName, and the client id text goes through toLong and then toInt, as in the
     * contestant end message.
     */
    private fun TmgNextDateContestantData.toSnsNextDateContestantData(): SnsNextDateContestantData {
        return SnsNextDateContestantData(
            userNetworkId = userNetworkId,
            streamClientId = streamClientId.toLong().toInt(),
            timeLeftSeconds = timeLeftSeconds,
            firstName = firstName,
            fullName = convertFullName(firstName, lastName),
            image = ProfilePhoto(
                square = images?.firstOrNull()?.square,
                large = images?.firstOrNull()?.large
            ),
            dateMatch = dateMatch,
            loveMeterRating = loveMeterRating ?: 0F,
            availableVotes = availableVotes,
            oneVoteInPercents = oneVoteInPercents
        )
    }

    /**
     * Sends each known realtime subtype to its converter. Treasure-drop and challenge-cancelled
     * messages are returned unchanged, and any other message is logged through the tracker and
     * returned as a RealtimeMessage. Battle status, broadcast and start messages each ask the
     * delay manager for a fresh average delta at the moment they are converted.
     */
    fun convertRealtimeMessage(
        message: TmgRealtimeMessage
    ): RealtimeMessage = when(message) {
        is TmgUnknownMessage -> UnknownMessage(message.message)
        is TmgErrorMessage -> ErrorMessage(message.error, message.type)
        is TmgBattleCreatedMessage -> {
            // Plain created messages get a tag built only from the message's own tag text.
            convertBattleCreatedMessage(
                message = message,
                tag = SnsTag(message.tag)
            )
        }
        is TmgBattleCreatedMessageWithTag -> {
            // Messages that already carry a converted tag use that tag with the wrapped original
            // message, so the tag is not built again.
            convertBattleCreatedMessage(
                message = message.originalMessage,
                tag = message.convertedTag
            )
        }
        is TmgBattleStatusMessage -> convertBattleStatusMessage(
            message = message,
            meanDeltaInSeconds = delayManager.calculateAverageDeltaInSeconds()
        )
        is TmgBattleBroadcastMessage -> convertBattleBroadcastMessage(
            message = message,
            meanDeltaInSeconds = delayManager.calculateAverageDeltaInSeconds()
        )
        is TmgBattleStartMessage -> convertBattleStartMessage(
            message = message,
            meanDeltaInSeconds = delayManager.calculateAverageDeltaInSeconds()
        )
        is TmgBattleEndMessage -> convertBattleEndMessage(message = message)
        is TmgBattleTopFansListMessage -> convertBattlesTopFanList(message)
        is TmgBattlesRematchMessage -> convertBattleRematch(message)
        is TmgBattleVoteMessage -> convertBattleVoteMessage(message)
        is TmgVideoCallMessage -> convertVideoCallRealtimeMessage(message)
        is TmgNextDateMessage -> convertNextDateRealtimeMessage(message)
        is TmgTreasureDropStartMessage -> message
        is TmgTreasureDropEndMessage -> message
        is TmgTreasureDropJackpotMessage -> message
        is TmgBattleChallengeCancelledMessage -> message
        is TmgSpecialOfferMessage -> convertSpecialOfferMessage(message)
        is TmgPollUpdateMessage -> convertPollUpdateMessage(message)
        is TmgFeatureMessage -> VideoFeatureMessage(
            application = message.application,
            type = message.type,
            incompatibleAction = message.incompatibleAction,
            incompatibleActionsByNetwork = message.incompatibleActionByNetwork
        )
        else -> {
            // Unhandled types are reported to the tracker as an exception but not thrown, so
            // conversion continues.
            tracker.trackException(
                SnsException(
                    message = "Message was not explicitly converted: ${message.type}, ${message.javaClass.simpleName}"
                )
            )
            // The cast throws ClassCastException when the message does not also implement
            // RealtimeMessage.
            @Suppress("UNCHECKED_CAST")
            message as RealtimeMessage
        }
    }

    /**
     * Chooses the model message by the type field, not by class, and then casts to the class that
     * carries the payload; if the type does not match the object's class, the cast throws
     * ClassCastException. Leave and end messages carry no payload.
     */
    private fun convertVideoCallRealtimeMessage(message: TmgVideoCallMessage): RealtimeMessage {
        return when (message.type) {
            MessageType.VIDEO_CALL_ACCEPT_CALL -> VideoCallAcceptCallMessage(
                payload = convertVideoCallResponse((message as TmgVideoCallResponseMessage).payload))
            MessageType.VIDEO_CALL_CALL -> VideoCallCallMessage(
                payload = convertVideoCallResponse((message as TmgVideoCallResponseMessage).payload))
            MessageType.VIDEO_CALL_TIMEOUT -> VideoCallTimeoutMessage(
                payload = convertVideoCallResponse((message as TmgVideoCallResponseMessage).payload))
            MessageType.VIDEO_CALL_REJECT -> VideoCallRejectMessage(
                payload = convertVideoCallResponse((message as TmgVideoCallResponseMessage).payload))
            MessageType.VIDEO_CALL_LEAVE -> VideoCallLeaveMessage()
            MessageType.VIDEO_CALL_CANCEL -> VideoCallCancelMessage(
                payload = convertVideoCallResponse((message as TmgVideoCallResponseMessage).payload))
            MessageType.VIDEO_CALL_GIFT -> VideoCallGiftRealtimeMessage(
                payload = convertVideoCallGiftResponse((message as TmgVideoCallGiftMessage).payload))
            MessageType.VIDEO_CALL_END -> VideoCallEndMessage()
            else -> {
                tracker.trackException(
                    SnsException(
                        message = "Video Call Message was not explicitly converted: ${message.type}, ${message.javaClass.simpleName}"
                    )
                )
                @Suppress("UNCHECKED_CAST")
                message as RealtimeMessage
            }
        }
    }

    /**
     * Only the exact text "streamerLvlUpAward" is recognised; null and every other value give
     * UNKNOWN.
     */
    private fun convertToReferenceType(reference: String?): MessageReferenceType {
        return when (reference) {
            "streamerLvlUpAward" -> MessageReferenceType.LEVELS_STREAMER_LEVEL_UP_AWARD
            else -> MessageReferenceType.UNKNOWN
        }
    }

    /**
     * Every battle found by search is marked ACTIVE, has its tag resolved by the given
     * TagResolver, and keeps SnsBattle's defaults for round timing. The next cursor becomes the
     * collection score only when more results exist, so the last page has a null score.
     */
    fun convertBattleSearchResponseToCollection(
        response: TmgBattlesSearchResponse,
        tagResolver: TagResolver
    ): ScoredCollection<SnsBattle> {
        val meta = response.metadata
        val score = if (meta.hasMore) meta.nextCursor else null
        val battles = response.battles.map { battle ->
            SnsBattle(
                battleId = battle.battleId,
                tag = tagResolver.from(battle.tag),
                state = BattleState.ACTIVE,
                streamers = convertBattleStreamers(battle.streamers)
            )
        }
        return ScoredCollection(battles, score)
    }

    /**
     * Returns null for missing details; talent details go through convertBadges, so a null list
     * there becomes empty.
     */
    fun convertUserBroadcastDetails(tmgUserBroadcastDetails: TmgUserBroadcastDetails?): SnsUserBroadcastDetails? {
        return if (tmgUserBroadcastDetails != null) {
            SnsUserBroadcastDetails(
                viewers = tmgUserBroadcastDetails.viewers,
                id = tmgUserBroadcastDetails.id,
                talents = tmgUserBroadcastDetails.talents,
                talentDetails = convertBadges(tmgUserBroadcastDetails.talentDetails),
                mostRecentBroadcast = convertMostRecentbroadcast(tmgUserBroadcastDetails.mostRecentBroadcast)
            )
        } else null
    }

    /**
     * A missing broadcast stays null; otherwise its update time and active flag are copied.
     */
    fun convertMostRecentbroadcast(tmgMostRecentBroadcast: TmgMostRecentBroadcast?): SnsMostRecentBroadcast? {
        return if (tmgMostRecentBroadcast != null) {
            SnsMostRecentBroadcast(
                updatedAt = tmgMostRecentBroadcast.updatedAt,
                isActive = tmgMostRecentBroadcast.isActive
            )
        } else null
    }

    /**
     * Compares the poll type text with each MessageType's apiValue, so a type that matches none of
     * them gives Action.NONE.
     */
    private fun convertPoll(poll: TmgPoll) = poll.run {
        Poll(
            id = id,
            title = title,
            diamondsPerVote = diamondsPerVote,
            options = convertTmgOptions(options),
            action = when (type) {
                MessageType.POLL_CREATED.apiValue -> Action.CREATE
                MessageType.POLL_VOTED.apiValue -> Action.VOTE
                MessageType.POLL_ENDED.apiValue -> Action.END
                else -> Action.NONE
            }
        )
    }

    /**
     *  Returns a list of [Option] objects mapping the properties of the [response] passed.
     */
    fun convertTmgOptions(response: List<TmgOption>) = response.map {
        Option(it.id, it.name, it.score)
    }

    /**
     *  Returns a list of [TmgOption] objects mapping the properties of the [options] passed.
     */
    fun convertOptions(options: List<Option>) = options.map {
        TmgOption(it.id, it.name, it.score)
    }

    /**
     * Here type is a MessageType compared directly, not text compared with apiValue as in
     * convertPoll; the same type is also stored on the update message itself.
     */
    fun convertPollUpdateMessage(response: TmgPollUpdateMessage) = response.run {
        PollUpdateMessage(
            type = type,
            poll = Poll(
                id = id,
                title = title,
                diamondsPerVote = diamondsPerVote,
                options = convertTmgOptions(options),
                action = when (type) {
                    MessageType.POLL_CREATED -> Action.CREATE
                    MessageType.POLL_VOTED -> Action.VOTE
                    MessageType.POLL_ENDED -> Action.END
                    else -> Action.NONE
                }
            )
        )
    }

    /**
     * Reads both currencies into locals so the null checks let them be passed as non-null values.
     * If either currency is absent the result is null; the prices come straight from the response.
     */
    fun convertTmgPollVoteProduct(response: TmgPollVoteProduct): PollVoteProduct? {
        val purchaseCurrency = response.purchase.currency
        val exchangeCurrency = response.exchange.currency
        return if (purchaseCurrency != null && exchangeCurrency != null) {
            response.run {
                PollVoteProduct(
                    productId = productId,
                    purchasePrice = purchase.price,
                    purchaseCurrency = purchaseCurrency,
                    exchangePrice = exchange.price,
                    exchangeCurrency = exchangeCurrency
                )
            }
        } else {
            null
        }
    }

    /**
     * A null or empty list gives an empty list; a missing tier is treated as 0, which
     * convertBadgeTier maps to TIER_NONE.
     */
    fun convertBadges(badges: List<TmgBadge>?): List<SnsBadge> {
        badges?.takeIf { it.isNotEmpty() }?.let {
            return it.map {
                SnsBadge(it.rank, it.type, it.expiryDate, convertBadgeTier(it.tier ?: 0))
            }
        }
        return emptyList()
    }

    /**
     * Only 1, 2 and 3 have tiers; 0, negative values and larger values such as 4 give TIER_NONE.
     */
    fun convertBadgeTier(tier: Int): SnsBadgeTier = when (tier) {
        1 -> SnsBadgeTier.TIER_1
        2 -> SnsBadgeTier.TIER_2
        3 -> SnsBadgeTier.TIER_3
        else -> SnsBadgeTier.TIER_NONE
    }

    fun convertSpecialOfferMessage(tmgSpecialOfferMessage: TmgSpecialOfferMessage) =
        SpecialOfferMessage(convertSpecialOffer(tmgSpecialOfferMessage.specialOffer))

    /**
     * Copies title and text separately for the gift callout and the buy callout.
     */
    fun convertSpecialOffer(tmgSpecialOffer: TmgSpecialOffer) =
        SpecialOffer(
            calloutGift = SpecialOfferCallout(tmgSpecialOffer.calloutGift.title, tmgSpecialOffer.calloutGift.text),
            calloutBuy = SpecialOfferCallout(tmgSpecialOffer.calloutBuy.title, tmgSpecialOffer.calloutBuy.text))

    fun convertShoutout(response: ShoutoutSendResponse) =
        Shoutout(
            shoutoutId = response.shoutoutId
        )

    /**
     * Only the purchase price and the product id are kept.
     */
    fun convertShoutoutConfig(config: ShoutoutConfigResponse) =
        ShoutoutConfig(
            price = config.purchase.price,
            productId = config.productId
        )

    fun convertCurrency(value: TmgCurrencyBalance) = CurrencyBalance(value.currencyCode, value.balance.toLong())

    /**
     * A null list stays null; each balance goes through convertCurrency.
     */
    fun convertCurrencies(balances: List<TmgCurrencyBalance>?) = balances?.map {
        convertCurrency(it)
    }

    /**
     * Every part has a fallback, so a promotion with only a status still converts. Only the first
     * requirement is read, and its duration is divided by 60000 with integer division, so 90000
     * becomes 1 and 59999 becomes 0.
     */
    fun convertPromotion(promotion: TmgPromotionInfoResponse): Promotion {
        // Convert status field
        val status = convertToPromotionStatus(promotion.status)

        // Convert award amount value is normal or 0 when the field is absent
        val amount = promotion.award?.amount ?: 0

        // Convert minute requirement to minutes if it is present,
        // otherwise return 0 for it when the field is absent
        val minutes = promotion.requirements?.firstOrNull()?.let { it.minimumDuration / 60000 } ?: 0

        return Promotion(
            status = status,
            awardAmount = amount,
            durationRequirementInMinutes = minutes
        )
    }

    /**
     * Matches exact upper-case text; any other value, including lower-case "active", gives
     * NOT_ELIGIBLE.
     */
    private fun convertToPromotionStatus(status: String) = when (status) {
        "COMPLETE" -> PromotionStatus.COMPLETE
        "ELIGIBLE" -> PromotionStatus.ELIGIBLE
        "PENDING_COMPLETE" -> PromotionStatus.PENDING_COMPLETE
        "ACTIVE" -> PromotionStatus.ACTIVE
        else -> PromotionStatus.NOT_ELIGIBLE
    }

    companion object {
        const val TOP_STREAMER = "topStreamer"
        const val TOP_GIFTER = "topGifter"

        /**
         * Matches the tag text exactly and case-sensitively; a tag that names no gesture gives
         * null, which makes findGestureType keep scanning.
         */
        fun toGestureType(value: String): GestureType? = when (value) {
            "closed" -> GestureType.CLOSED
            "thumbs" -> GestureType.THUMBS
            "hang" -> GestureType.HANG
            "meow" -> GestureType.MEOW
            "palm" -> GestureType.PALM
            "pray" -> GestureType.PRAY
            "heart" -> GestureType.HEART
            "point" -> GestureType.POINT
            else -> null
        }
    }

    /**
     * Created once, with the default locale in effect when the converter is built, and handed to
     * every unlockable product; a later locale change does not reach it.
     */
    private val decimalFormatter: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
    /**
     * One MD5 digest instance is reused for every bundle file name that generateMd5Name computes.
     */
    private val md5 = MessageDigest.getInstance("MD5")
}
