package io.wondrous.sns.data.config

import io.wondrous.sns.configurations.FavoritesTooltipConfig
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType

interface LiveConfig {
    val isBlockUsersListEnabled: Boolean
    val isViewerSharingEnabled: Boolean
    val isAnimatedCountdownTimerEnabled: Boolean
    val isStreamerToolsMenuEnabled: Boolean
    val isStreamerMonthlyBonusEnabled: Boolean
    val isStreamerMonthlyBonusHistoryEnabled: Boolean
    val isAutoNextEnabled: Boolean
    val isStreamDescriptionEnabled: Boolean
    val isShoutoutsEnabled: Boolean
    val isSendingFansMessageAfterBroadcastingEnabled: Boolean

    val isOnscreenMessagingEnabled: Boolean
    val isPollsEnabled: Boolean
    val isPollsVariableVotePricingEnabled: Boolean

    /**
     * Initial vote price for polls with variable vote pricing enabled.
     */
    val pollsInitialVariableVotePrice: Int

    /**
     * Duration in milliseconds measuring how much time a toast is presented on
     * the screen with animation. If its value is 0 millis then it behaves as
     * [isOnscreenMessagingEnabled] is false
     */
    val loFiAnimationToastCoolDownMillis: Long

    /*
     * Determines the behavior when a user is forced logged out of the
     * application due to a user warning action taken against them.
     */
    val isUserWarningEnabled: Boolean

    val liveFeedRefreshEnabled: Boolean
    /**
     * Interval used for timed feed refresh when liveFeedRefreshEnabled is set.
     */
    val liveFeedTimerRefreshMillis: Long

    /**
     * Public chat config
     */
    val publicChatConfig: PublicChatConfig

    /**
     * List of payment types to be displayed in tabs in the ongoingbroadcast, ordered by relevance.
     */
    val paymentTypesOrder: List<PaymentType>
    /**
     * Expected to appear in paymentTypesOrder so the default selection has a tab.
     */
    val paymentTypeDefaultSelected: PaymentType

    val joinNotificationsConfig: JoinNotificationsConfig

    val isGuestGiftingEnabled: Boolean

    /**
     * The maximum number of characters that a streamer is allowed to set for their stream description
     */
    val streamDescriptionMaxLength: Int

    /**
     * Determines the order of tabs in the live feed
     */
    val feedTabOrder: List<LiveFeedTab>

    /**
     * Determines if the favorites count is displayed on the stream for viewers
     */
    val isFavoritesCountOnStreamEnabledForViewer: Boolean

    /**
     * Determines if the favorites count is displayed on the stream for the broadcaster
     */
    val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean

    val isGiftValuePillEnabled: Boolean

    /**
     * Get URL which opens details Page with price of different VIP plans
     */
    val vipInfoLink: String?

    val isMiniProfileChatGiftsEnabled: Boolean

    val isMiniProfileChatConfirmationEnabled: Boolean

    val miniProfileNewDesignSayHiEnabled: Boolean

    @Deprecated("To be removed when the legacy design is fully replaced.")
    val isMiniProfileNewDesignEnabled: Boolean

    val livePreviewConfig: LivePreviewConfig

    val topStreamerConfig: TopStreamerConfig

    val nextDateLiveFeedConfig: NextDateLiveFeedConfig

    val guestStreamingConfig: GuestStreamingConfig

    val streamingCooldownCheckEnabled: Boolean

    val firstTimeBuyerEnabled: Boolean

    val chatListMarqueeConfig: ChatListMarqueeConfig

    val nextDateConfig: NextDateConfig

    val nextDateMarqueeConfig: NextDateMarqueeConfig

    val isSayHiEnabled: Boolean

    val nearbyMarqueeConfig: NearbyMarqueeConfig

    val mysteryWheelTooltipEnabled: Boolean

    val mysteryWheelDoNotShowEnabled: Boolean

    val streamerHistoryConfig: StreamerHistoryConfig

    /**
     * The VIPs/Bouncers feature is a feature that's available only for VIPs.
     * It lets the streamer to share elevated permissions to users to moderate their live streams.
     */
    val bouncersEnabled: Boolean

    /** WEB CONFIG */
    val releasedFeatures: List<String>
    /** WEB CONFIG */

    val enableVipNotificationUpgrades: Boolean
    /**
     * Diamond thresholds gate access to streamer tools and the monthly bonus.
     */
    val streamerToolsMinDiamonds: Int
    val streamerMonthlyBonusMinDiamonds: Int
    /**
     * Bounds how many days back a monthly bonus payment is looked for.
     */
    val streamerMonthlyBonusMaxDaysToCheckPayment: Int

    val isFavoriteBlastEnabled: Boolean

    val tabbedRechargeMenuScreenEnabled: Boolean

    val reportConfirmationEnabled: Boolean

    val minViewerExperiencePointsShow: Int

    val liveFiltersConfig: LiveFiltersConfig

    val giftAudioEnabledForViewer: Boolean

    val liveBonusConfig: LiveBonusConfig

    val minFavoritesToShowInProfile: Int

    val isModbotViewerEnabled: Boolean

    val streamerCanSendPhotoMessages: Boolean

    val topGifterLearnMoreUrl: String?

    /**
     * Together with staticGiftsAllowedInChat this forms a rate: at most that many static gifts per
     * this many seconds.
     */
    val staticGiftsInChatTimeframeInSeconds: Int

    val staticGiftsAllowedInChat: Int

    /**
     * Delay in milliseconds, unlike the second-based timeframe above.
     */
    val loadingScreenDelayInMillis: Long

    val isPofAnnouncementEnabled: Boolean

    val heartIcon: SnsHeartIcon

    val paypalWebViewUrl: String?

    val videoFeedConfig: VideoFeedConfig

    val isChatNotifyNewCommentsEnabled: Boolean

    val broadcastSwipeMultiplePages: Boolean

    /**
     * Video profile for the broadcast itself; guest streaming uses the profile in
     * guestStreamingConfig.
     */
    val videoProfile: String?

    /**
     * Supplies enablement, rate and increment for periodic heartbeats; see HeartbeatConfigImpl.
     */
    val heartbeatConfig: HeartbeatConfig

    val pollsStreamerButtons: List<String>

    val favoritesTooltipConfig: FavoritesTooltipConfig

    val topFansConfig: TopFansConfig
}
