/*
 * Exposes the live-streaming settings of the LiveConfig interface by reading named experiments out
 * of a ConfigContainer. Each property is a custom getter, so every access reads its experiments
 * again through isOn or getValue and, for grouped settings, builds a fresh value object such as
 * NextDateConfig; nothing is cached between reads. The experiments are created once in the
 * companion object, each pairing a key string with the value passed at creation, and several of
 * them are read by more than one property. Some reads also hand the experiment a lambda over
 * legacyHostAppConfig, and a few string or list results are mapped through private helpers into
 * enums or a fixed set of filter names.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.configurations.FavoritesTooltipConfig
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.config.BlindDateConfig
import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.DateNightConfig
import io.wondrous.sns.data.config.FaceObscureConfig
import io.wondrous.sns.data.config.FavoritesTooltipConfigImpl
import io.wondrous.sns.data.config.GuestStreamingConfig
import io.wondrous.sns.data.config.HeartbeatConfigImpl
import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LiveBonusConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveFiltersConfig
import io.wondrous.sns.data.config.LivePreviewConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NearbyMarqueeConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.NextDateLiveFeedConfig
import io.wondrous.sns.data.config.NextDateMarqueeConfig
import io.wondrous.sns.data.config.PublicChatConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.config.StreamerHistoryConfig
import io.wondrous.sns.data.config.TopFansConfig
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.config.VideoFeedConfig
import io.wondrous.sns.data.config.VideoFeedbackConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.FloatExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.experiment.variant.StringListVariant
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType
import java.util.concurrent.TimeUnit
import kotlin.ReplaceWith

/**
 * @see LegacyHostAppConfig
 */
class TmgLiveConfig(
    private val legacyHostAppConfig: LegacyHostAppConfig,
    private val config: ConfigContainer = EmptyConfigContainer()
) : LiveConfig {

    /**
     * Like every getter here, this re-reads its experiment on each access, so the result reflects
     * whatever config holds at the moment of the call rather than at construction.
     */
    override val isStreamDescriptionEnabled: Boolean get() {
        return STREAM_DESCRIPTION_ENABLED.isOn(config)
    }

    /**
     * Returns the Int as read, seeded with 140 in the companion; no range check is applied, so
     * zero or a negative value passes through unchanged.
     */
    override val streamDescriptionMaxLength: Int get() {
        return STREAM_DESCRIPTION_MAX_LENGTH.getValue(config)
    }

    /**
     * Viewer and broadcaster visibility are separate experiments, both seeded ON, so either side
     * can be switched off without touching the other.
     */
    override val isFavoritesCountOnStreamEnabledForViewer: Boolean get() {
        return FAVORITES_COUNT_IN_STREAM_FOR_VIEWER.isOn(config)
    }

    override val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean get() {
        return FAVORITES_COUNT_IN_STREAM_FOR_BROADCASTER.isOn(config)
    }

    override val isStreamerToolsMenuEnabled: Boolean get() {
        return STREAMER_TOOLS_ENABLED.isOn(config)
    }

    /**
     * Threshold passed through as read; it is seeded with 1000, the same number as the bonus
     * lifetime-diamond threshold, but the two are independent keys.
     */
    override val streamerToolsMinDiamonds: Int get() {
        return STREAMER_TOOLS_MIN_DIAMONDS.getValue(config)
    }

    override val isBlockUsersListEnabled: Boolean get() {
        return BLOCKED_USERS_LIST_ENABLED.isOn(config)
    }

    override val isMiniProfileNewDesignEnabled: Boolean get() {
        return MINI_PROFILE_NEW_DESIGN.isOn(config)
    }

    /**
     * The bonus flag, the history flag, the minimum diamonds and the payment-check day count each
     * read their own userBonus key, so none of these getters consults another.
     */
    override val isStreamerMonthlyBonusEnabled: Boolean get() {
        return USER_BONUS_ENABLED.isOn(config)
    }

    override val isStreamerMonthlyBonusHistoryEnabled: Boolean get() {
        return USER_BONUS_HISTORY_ENABLED.isOn(config)
    }

    override val streamerMonthlyBonusMinDiamonds: Int get() {
        return USER_BONUS_MIN_LIFETIME_DIAMONDS.getValue(config)
    }

    /**
     * Day count seeded with 10 and returned unchanged; nothing here bounds it.
     */
    override val streamerMonthlyBonusMaxDaysToCheckPayment: Int get() {
        return USER_BONUS_MAX_DAYS_TO_CHECK_PAYMENTS.getValue(config)
    }

    override val isChatNotifyNewCommentsEnabled: Boolean get() {
        return CHAT_NOTIFY_NEW_COMMENTS_ENABLED.isOn(config)
    }

    override val isGuestGiftingEnabled: Boolean get() {
        return GUEST_GIFTING_ENABLED.isOn(config)
    }

    override val isUserWarningEnabled: Boolean get() {
        return USER_WARNINGS_ENABLED.isOn(config)
    }

    override val isPollsEnabled: Boolean get() {
        return POLLS_ENABLED.isOn(config)
    }

    /**
     * This getter does not consult POLLS_ENABLED, so it can report true while polls themselves are
     * off.
     */
    override val isPollsVariableVotePricingEnabled: Boolean get() {
        return POLLS_VARIABLE_VOTE_PRICING_ENABLED.isOn(config)
    }

    /**
     * Seeded with 10 and returned as is, independent of whether variable pricing is on.
     */
    override val pollsInitialVariableVotePrice: Int get() {
        return POLLS_INITIAL_VARIABLE_VOTE_PRICE.getValue(config)
    }

    /**
     * Returns the configured strings without mapping them to button types; the seed comes from
     * LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT.
     */
    override val pollsStreamerButtons: List<String> get() {
        return POLLS_STREAMER_BUTTONS.getValue(config)
    }

    /**
     * Builds a new ChatListMarqueeConfig from ten reads on each access. The type read ends in !!,
     * so if getValue returns null for MARQUEE_CHAT_LIST_TYPE this throws NullPointerException.
     * nextDateDecorationEnabled and blindDateEnabled come from NEXT_DATE keys that
     * nearbyMarqueeConfig also reads, so toggling either changes both marquees at once.
     */
    override val chatListMarqueeConfig: ChatListMarqueeConfig get() {
        return ChatListMarqueeConfig(
            enabled = MARQUEE_CHAT_LIST_ENABLED.isOn(config),
            size = MARQUEE_CHAT_LIST_SIZE.getValue(config),
            minCount = MARQUEE_CHAT_LIST_MIN_COUNT.getValue(config),
            type = MARQUEE_CHAT_LIST_TYPE.getValue(config)!!,
            headersEnabled = MARQUEE_CHAT_LIST_HEADERS_ENABLED.isOn(config),
            displaySize = MARQUEE_CHAT_LIST_DISPLAY_SIZE.getValue(config),
            nextDateDecorationEnabled = NEXT_DATE_DECORATE_MARQUEE_SECTION_ENABLED.isOn(config),
            blindDateEnabled = NEXT_DATE_BLIND_DATE_ENABLED.isOn(config),
            showBattles = MARQUEE_CHAT_LIST_SHOW_BATTLES.isOn(config),
            streamerAgeEnabled = MARQUEE_CHAT_LIST_STREAMER_AGE_ENABLED.isOn(config)
        )
    }

    /**
     * Three independent flags, one per audience, each seeded OFF in the companion.
     */
    override val joinNotificationsConfig: JoinNotificationsConfig get() {
        return JoinNotificationsConfig(
            viewerEnabled = JOIN_NOTIFICATIONS_FOR_VIEWER_ENABLED.isOn(config),
            bouncerEnabled = JOIN_NOTIFICATIONS_FOR_BOUNCER_ENABLED.isOn(config),
            topGifterEnabled = JOIN_NOTIFICATIONS_FOR_TOP_GIFTER_ENABLED.isOn(config)
        )
    }

    /**
     * Both URL experiments are created with null as their value, and nothing here substitutes a
     * fallback, so either field of SnsHeartIcon can be null.
     */
    override val heartIcon: SnsHeartIcon get() {
        return SnsHeartIcon(
            sender = HEART_ICON_URL_SENDER.getValue(config),
            other = HEART_ICON_URL_OTHER.getValue(config)
        )
    }

    override val isOnscreenMessagingEnabled: Boolean get() {
        return ONSCREEN_MESSAGING_ENABLED.isOn(config)
    }

    /**
     * Builds NextDateConfig with its nested BlindDateConfig, DateNightConfig and FaceObscureConfig
     * on every access, repeating 33 experiment reads each time. A null prompts URL falls back to
     * the same literal the experiment is created with. The update interval is kept in minutes and
     * widened to Long before conversion, so the 1440-minute seed becomes 86,400,000 ms.
     * roundTimeDefaultButtonIndex is passed through unchecked, and blindDateConfig.enabled reads
     * the same NEXT_DATE_BLIND_DATE_ENABLED key as all three marquee configs.
     */
    override val nextDateConfig get() = NextDateConfig(
        enabled = NEXT_DATE_GAME_ENABLED.isOn(config),
        gameButtonVisible = NEXT_DATE_GAME_START_BUTTON_VISIBLE.isOn(config),
        streamerButtons = NEXT_DATE_STREAMER_BUTTONS.getValue(config),
        promptsEnabled = NEXT_DATE_GAME_PROMPTS_ENABLED.isOn(config),
        promptsTranslationsBaseUrl = NEXT_DATE_PROMPTS_TRANSLATIONS_URL.getValue(config)
            ?: "https://assets.cdn.example/prompts/",
        promptsUpdateIntervalInMillis = TimeUnit.MINUTES.toMillis(NEXT_DATE_PROMPTS_UPDATE_INTERVAL_IN_MINUTES.getValue(config).toLong()),
        nueDialogEnabled = NEXT_DATE_GAME_NUE_DIALOG_ENABLED.isOn(config),
        decorateHotSectionItem = NEXT_DATE_DECORATE_HOT_SECTION_ENABLED.isOn(config),
        hotHeaderEnabled = NEXT_DATE_HOT_LABEL_LIVE_FEED_ENABLED.isOn(config),
        loveOmeterAnimations = NEXT_DATE_GAME_LOVE_O_METER_FIRE_ANIMATIONS.getValue(config),
        loadingTimeoutDurationSeconds = NEXT_DATE_CONTESTANT_LOADING_TIMEOUT_DURATION.getValue(config),
        joinTooltipEnabled = NEXT_DATE_JOIN_TOOLTIP_ENABLED.isOn(config),
        joinTooltipIntervalInMinutes = NEXT_DATE_JOIN_TOOLTIP_INTERVAL_IN_MINUTES.getValue(config),
        queueCountForViewerEnabled = NEXT_DATE_GAME_QUEUE_COUNT_FOR_VIEWER_ENABLED.isOn(config),
        skipLineEnabled = NEXT_DATE_SKIP_LINE_ENABLED.isOn(config),
        deleteDateEnabled = NEXT_DATE_DELETE_DATE_ENABLED.isOn(config),
        isUnlimitedPlayEnabled = NEXT_DATE_UNLIMITED_PLAY_ENABLED.isOn(config),
        isUnlimitedPlayForNextedEnabled = NEXT_DATE_UNLIMITED_PLAY_FOR_NEXTED_ENABLED.isOn(config),
        chooseRoundTimeEnabled = NEXT_DATE_ROUND_TIME_ENABLED.isOn(config),
        roundTimeDefaultButtonIndex = NEXT_DATE_ROUND_TIME_DEFAULT_BUTTON_INDEX.getValue(config),
        blindDateConfig = BlindDateConfig(
                enabled = NEXT_DATE_BLIND_DATE_ENABLED.isOn(config),
                restartGameEnabled = NEXT_DATE_BLIND_DATE_RESTART_GAME_ENABLED.isOn(config),
                notBlurredSecondsInRound = NEXT_DATE_BLIND_NOT_BLURRED_SECONDS_IN_ROUND.getValue(config),
                blurRadius = NEXT_DATE_BLIND_DATE_BLUR_RADIUS.getValue(config),
                blurFadeOutDuration = NEXT_DATE_BLIND_DATE_BLUR_FADE_OUT_DURATION.getValue(config)
        ),
        dateNightConfig = DateNightConfig(NEXT_DATE_NIGHT_ENABLED.isOn(config)),
        faceObscureConfig = FaceObscureConfig(
            enabled = NEXT_DATE_FACE_OBSCURE_ENABLED.isOn(config),
            enabledForJuniorStreamerLevel = NEXT_DATE_FACE_OBSCURE_JUNIOR_STREAMER_LEVEL_ENABLED.isOn(config),
            enabledForJuniorViewerLevel = NEXT_DATE_FACE_OBSCURE_JUNIOR_VIEWER_LEVEL_ENABLED.isOn(config),
            initialFramesCountThreshold = NEXT_DATE_FACE_OBSCURE_INIT_FRAMES_TRESHOLD.getValue(config),
            numberOfAllowedFramesWithoutFace = NEXT_DATE_FACE_OBSCURE_ALLOWED_FRAMES_WITHOUT_FACE.getValue(config),
            minimumFacePercentageInFrame = NEXT_DATE_FACE_OBSCURE_MIN_PERCENT_IN_FRAME.getValue(config),
            blurRadius = NEXT_DATE_FACE_OBSCURE_BLUR_RADIUS.getValue(config)
        )
    )

    /**
     * Both second counts are widened to Long before TimeUnit converts them, so the multiplication
     * by 1000 happens in Long; the 86400-second seed for each becomes 86,400,000 ms.
     */
    override val livePreviewConfig get() = LivePreviewConfig(
            enabled = LIVE_PREVIEW_ENABLED.isOn(config),
            timeSinceSeenInMillis = TimeUnit.SECONDS.toMillis(LIVE_PREVIEW_TIME_SINCE_SEEN_SEC.getValue(config).toLong()),
            nueIntervalInMillis = TimeUnit.SECONDS.toMillis(LIVE_PREVIEW_NUE_INTERVAL_SEC.getValue(config).toLong()),
            onlyShowOnWifi = LIVE_PREVIEW_ONLY_SHOW_ON_WIFI_ENABLED.isOn(config)
    )

    /**
     * Same shape as chatListMarqueeConfig but with nearbyMarquee keys and an added maxDistanceKm,
     * the raw Int seeded with 8; the two NEXT_DATE decoration and blind-date flags are shared with
     * the other marquees.
     */
    override val nearbyMarqueeConfig: NearbyMarqueeConfig get() {
        return NearbyMarqueeConfig(
            enabled = MARQUEE_NEARBY_ENABLED.isOn(config),
            size = MARQUEE_NEARBY_SIZE.getValue(config),
            minCount = MARQUEE_NEARBY_MIN_COUNT.getValue(config),
            maxDistanceKm = MARQUEE_NEARBY_MAX_DISTANCE.getValue(config),
            displaySize = MARQUEE_NEARBY_DISPLAY_SIZE.getValue(config),
            nextDateDecorationEnabled = NEXT_DATE_DECORATE_MARQUEE_SECTION_ENABLED.isOn(config),
            blindDateEnabled = NEXT_DATE_BLIND_DATE_ENABLED.isOn(config),
            showBattles = MARQUEE_NEARBY_SHOW_BATTLES.isOn(config),
            streamerAgeEnabled = MARQUEE_NEARBY_STREAMER_AGE_ENABLED.isOn(config)
        )
    }

    /**
     * Positional arguments: the enabled flag, then the guide URL, which falls back to the same
     * literal the experiment is created with whenever getValue returns null.
     */
    override val streamerHistoryConfig: StreamerHistoryConfig get() {
         return StreamerHistoryConfig(
             STREAMER_BROADCAST_HISTORY_ENABLED.isOn(config),
             STREAMER_BROADCAST_HISTORY_DIAMOND_EARNING_GUIDE_URL.getValue(config) ?: "https://youtu.be/TsDu_b34zOI"
         )
    }

    /**
     * Threshold seeded with 10 and returned without clamping.
     */
    override val minFavoritesToShowInProfile: Int get() = MIN_FAVORITES_TO_SHOW.getValue(config)

    /**
     * Chat gifts are seeded OFF while the chat confirmation below is seeded ON, so by their seeds
     * only the confirmation is active.
     */
    override val isMiniProfileChatGiftsEnabled: Boolean get() = MINI_PROFILE_CHAT_GIFTS_ENABLED.isOn(config)

    override val isMiniProfileChatConfirmationEnabled: Boolean get() = MINI_PROFILE_CHAT_CONFIRMATION_ENABLED.isOn(config)

    override val minViewerExperiencePointsShow: Int get() = MINI_PROFILE_MIN_VIEWER_EXP_TO_SHOW.getValue(config)

    /**
     * Hands isOn a lambda that calls legacyHostAppConfig.canSendPhotoMessageFromStream(true);
     * whether that lambda runs, and how its answer combines with the experiment, is decided inside
     * isOn.
     */
    override val streamerCanSendPhotoMessages: Boolean get() {
        return MINI_PROFILE_STREAMER_CAN_SEND_PHOTO_MESSAGES.isOn(config) {
            legacyHostAppConfig.canSendPhotoMessageFromStream(true)
        }
    }

    /**
     * Maps configured tab names to LiveFeedTab and drops names it does not know. If nothing
     * survives, it maps the experiment's own default list instead: ["battles", "x"] maps to an
     * empty list, so the seed ["trending", "nearby", "new", "following"] yields TRENDING, NEARBY,
     * NEWEST, FOLLOWING. The cast assumes defaultVariant() is a StringListVariant; any other
     * variant type throws ClassCastException.
     */
    override val feedTabOrder: List<LiveFeedTab> get() {
        val list = LIVE_FEED_TABS.getValue(config).mapToLiveFeed()
        return if (list.isEmpty())
            (LIVE_FEED_TABS.defaultVariant() as StringListVariant).value.mapToLiveFeed()
        else
            list
    }

    /**
     * Same empty-list fallback as feedTabOrder: ["iap", "card"] gives [IAP], while a list with no
     * known names falls back to the seed and gives CREDIT_CARD, PAYPAL, GOOGLE. IAP appears only
     * when config lists "iap", since the seed lacks it.
     */
    override val paymentTypesOrder: List<PaymentType> get() {
        val list = PAYMENT_TYPES.getValue(config).mapToPaymentTypes()
        return if (list.isEmpty())
            (PAYMENT_TYPES.defaultVariant() as StringListVariant).value.mapToPaymentTypes()
        else
            list
    }

    /**
     * Never null: mapToPaymentType turns null or any unknown string into GOOGLE, so "paypal" gives
     * PAYPAL and "bank" gives GOOGLE.
     */
    override val paymentTypeDefaultSelected: PaymentType get() {
        return PAYMENT_TYPE_DEFAULT_SELECTED.getValue(config).mapToPaymentType()
    }

    /**
     * Raw list as read, seeded empty; no mapping, filtering or de-duplication is done here.
     */
    override val releasedFeatures: List<String> get() {
        return RELEASED_FEATURES.getValue(config)
    }

    /**
     * The experiment is created with only a key, and the string is returned unmapped, so the
     * result may be null.
     */
    override val paypalWebViewUrl: String? get() {
        return PAYPAL_WEBVIEW_URL.getValue(config)
    }

    override val tabbedRechargeMenuScreenEnabled: Boolean get() {
        return RECHARGE_MENU_SCREEN.isOn(config)
    }

    /**
     * Gated by TOP_GIFTER_ENABLED: with the flag off this is null even when a URL is configured;
     * with it on it is whatever TOP_GIFTER_LEARN_MORE_URL yields, which may itself be null.
     */
    override val topGifterLearnMoreUrl: String? get() {
        return if (TOP_GIFTER_ENABLED.isOn(config)) TOP_GIFTER_LEARN_MORE_URL.getValue(config) else null
    }

    /**
     * Prefers the millisecond key and treats 0 as unset: with millis 0 and the deprecated seconds
     * key at 3 the result is 3000; with millis 500 it is 500 whatever the seconds key holds.
     * Because 0 means unset, the result is 0 only when both keys are 0, and both are seeded with
     * 0.
     */
    override val loadingScreenDelayInMillis: Long get() {
        return LOADING_SCREEN_DELAY_MILLIS.getValue(config).let {
            if (it == 0) TimeUnit.SECONDS.toMillis(LOADING_SCREEN_DELAY.getValue(config).toLong())
            else it.toLong()
        }
    }

    /**
     * Separate key from MINI_PROFILE_NEW_DESIGN; this getter does not check whether the new design
     * itself is on.
     */
    override val miniProfileNewDesignSayHiEnabled: Boolean get() {
        return MINI_PROFILE_NEW_DESIGN_SAY_HI.isOn(config)
    }

    /**
     * The underlying key is live.streamingGuidelinesEnabled, and only that key decides this value.
     */
    override val streamingCooldownCheckEnabled: Boolean get() {
        return STREAMING_COOLDOWN.isOn(config)
    }

    override val isModbotViewerEnabled: Boolean get() {
        return MODBOT_VIEWER_ENABLED.isOn(config)
    }

    override val firstTimeBuyerEnabled: Boolean get() {
        return FIRST_TIME_BUYER.isOn(config)
    }

    override val reportConfirmationEnabled: Boolean get() {
        return REPORT_CONFIRMATION_ENABLED.isOn(config)
    }

    /**
     * Count of static gifts, paired with staticGiftsInChatTimeframeInSeconds below; they are
     * seeded with 5 and 60 and neither is validated here.
     */
    override val staticGiftsAllowedInChat: Int get() = STATIC_GIFTS_ALLOWED_IN_CHAT.getValue(config)

    override val staticGiftsInChatTimeframeInSeconds: Int get() = STATIC_GIFTS_IN_CHAT_TIMEFRAME.getValue(config)

    /**
     * maxDistanceKm comes from NEXT_DATE_MARQUEE_MIN_DISTANCE, whose key is maximumDistanceKM and
     * whose seed is 8. minCount, size and mergeNearMeToHot are the same experiments
     * nextDateLiveFeedConfig reads, so the marquee and the live feed change together when those
     * keys change.
     */
    override val nextDateMarqueeConfig: NextDateMarqueeConfig get() {
        return NextDateMarqueeConfig(
            enabled = NEXT_DATE_MARQUEE_ENABLED.isOn(config),
            minCount = NEXT_DATE_MARQUEE_MIN_COUNT.getValue(config),
            size = NEXT_DATE_MARQUEE_SIZE.getValue(config),
            displaySize = NEXT_DATE_MARQUEE_DISPLAY_SIZE.getValue(config),
            maxDistanceKm = NEXT_DATE_MARQUEE_MIN_DISTANCE.getValue(config),
            mergeNearMeToHot = NEXT_DATE_MERGE_NEAR_ME_TO_HOT.isOn(config),
            isBlindDateEnabled = NEXT_DATE_BLIND_DATE_ENABLED.isOn(config),
            isStreamerAgeEnabled = NEXT_DATE_MARQUEE_STREAMER_AGE_ENABLED.isOn(config)
        )
    }

    /**
     * Shares minCount, size and mergeNearMeToHot with nextDateMarqueeConfig, but its distance
     * limit comes from NEXT_DATE_MAX_DISTANCE_FOR_HOT, seeded with 50, not from the marquee's
     * distance key.
     */
    override val nextDateLiveFeedConfig: NextDateLiveFeedConfig get() {
        return NextDateLiveFeedConfig(
            mergeNearMeToHot = NEXT_DATE_MERGE_NEAR_ME_TO_HOT.isOn(config),
            minCount = NEXT_DATE_MARQUEE_MIN_COUNT.getValue(config),
            size = NEXT_DATE_MARQUEE_SIZE.getValue(config),
            showDistanceBadge = NEXT_DATE_SHOW_DISTANCE_BADGE.isOn(config),
            maxDistance = NEXT_DATE_MAX_DISTANCE_FOR_HOT.getValue(config)
        )
    }

    /**
     * Inferred-type getter with the same behaviour as the explicit Boolean ones: one experiment
     * read per access.
     */
    override val broadcastSwipeMultiplePages get() = BROADCAST_SWIPE_MULTIPLE_PAGES.isOn(config)

    /**
     * Seconds are widened to Long and converted: the 604800 seed becomes 604,800,000 ms.
     */
    override val loFiAnimationToastCoolDownMillis: Long get() {
        return TimeUnit.SECONDS.toMillis(LOFI_ANIMATION_TOAST_COOLDOWN_SECONDS.getValue(config).toLong())
    }

    override val isPofAnnouncementEnabled get() = POF_ANNOUNCEMENT_ENABLED.isOn(config)

    override val mysteryWheelTooltipEnabled get() = MYSTERY_WHEEL_TOOLTIP_ENABLED.isOn(config)

    override val mysteryWheelDoNotShowEnabled get() = MYSTERY_WHEEL_DO_NOT_SHOW_ENABLED.isOn(config)

    /**
     * Both defaults pass through the whitelists in defaultGenderFilter and
     * defaultOrientationFilter, while the available lists are returned as configured; nothing here
     * checks that the chosen default is one of the available entries.
     */
    override val liveFiltersConfig: LiveFiltersConfig get() {
        return LiveFiltersConfig(
            nearMyAgeEnabled = LIVE_FILTERS.isOn(config),
            availableGenderFilters = LIVE_AVAILABLE_GENDER_FILTERS.getValue(config),
            defaultGenderFilter = defaultGenderFilter(),
            availableOrientationFilters = LIVE_AVAILABLE_ORIENTATION_FILTERS.getValue(config),
            defaultOrientationFilter = defaultOrientationFilter(),
        )
    }

    /**
     * The refresh flag and the timer below are independent reads, so liveFeedTimerRefreshMillis
     * returns a value even when this flag is off.
     */
    override val liveFeedRefreshEnabled: Boolean get() {
        return LIVE_FEED_REFRESH_ENABLED.isOn(config)
    }

    /**
     * The 300-second seed becomes 300,000 ms; the conversion runs in Long.
     */
    override val liveFeedTimerRefreshMillis: Long get() {
        return TimeUnit.SECONDS.toMillis(LIVE_FEED_TIME_TO_REFRESH_SECONDS.getValue(config).toLong())
    }

    override val isGiftValuePillEnabled: Boolean get() {
        return GIFT_VALUE_PILL_ENABLED.isOn(config)
    }

    /**
     * One of the few flags in this class seeded ON.
     */
    override val isAutoNextEnabled: Boolean get() {
        return IS_AUTONEXT_ENABLED.isOn(config)
    }

    override val isFavoriteBlastEnabled: Boolean get() {
        return FAVORITE_BLAST_ENABLED.isOn(config)
    }

    override val bouncersEnabled: Boolean get() {
        return BOUNCERS_ENABLED.isOn(config)
    }

    override val giftAudioEnabledForViewer: Boolean get() {
        return GIFT_AUDIO_ENABLED_FOR_VIEWER.isOn(config)
    }

    /**
     * HeartbeatConfigImpl gets the enabled flag, a rate expressed as a Pair of Long and
     * TimeUnit.SECONDS, and a plain Int increment. Each of the three reads hands its experiment a
     * lambda over legacyHostAppConfig.heartbeat. A rate of 30, for example, becomes 30L to
     * SECONDS, while the increment stays an Int with no unit attached.
     */
    override val heartbeatConfig: HeartbeatConfig get() {
        return HeartbeatConfigImpl(
            enabled = HEARTBEAT_ENABLED.isOn(config) { legacyHostAppConfig.heartbeat.isEnabled },
            rate = HEARTBEAT_RATE_SEC.getValue(config) {
                legacyHostAppConfig.heartbeat.rateInSeconds
            }.toLong() to TimeUnit.SECONDS,
            increment = HEARTBEAT_INCREMENT_SEC.getValue(config) {
                legacyHostAppConfig.heartbeat.incrementInSeconds
            }
        )
    }

    /**
     * Shoutouts, viewer sharing, say-hi and both top-fans flags each hand isOn a lambda reading
     * the matching legacyHostAppConfig property.
     */
    override val isShoutoutsEnabled: Boolean get() {
        return SHOUTOUTS_ENABLED.isOn(config) { legacyHostAppConfig.isShoutoutsEnabled }
    }

    /**
     * Nine of the ten reads pass a lambda over legacyHostAppConfig.favoritesTooltipConfig;
     * favPromptPerUserRateLimitInterval is read with no lambda, so only the experiment and config
     * decide it.
     */
    override val favoritesTooltipConfig: FavoritesTooltipConfig get() {
        return FavoritesTooltipConfigImpl(
            enabled = FAVORITE_TOOLTIP_ENABLED.isOn(config) { legacyHostAppConfig.favoritesTooltipConfig.isPromptEnabled },
            probabilityOfShowingOnGift = FAVORITE_TOOLTIP_GIFT_PROBABILITY.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.giftChanceTrigger },
            probabilityOfShowingOnLongWatch = FAVORITE_TOOLTIP_WATCH_PROBABILITY.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.watchingDurationChanceTrigger },
            watchDuration = FAVORITE_TOOLTIP_WATCH_DURATION.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.watchingDurationLengthTrigger },
            probabilityOfShowingOnLikes = FAVORITE_TOOLTIP_LIKE_PROBABILITY.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.likesChanceTrigger },
            numSentLikesForFavoritePrompt = FAVORITE_TOOLTIP_LIKES_FOR_PROMPT.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.likesCountTrigger },
            favPromptPerUserRateLimitInterval = FAVORITE_TOOLTIP_USER_RATE_LIMIT_INTERVAL.getValue(config),
            favPromptPerUserRateLimit = FAVORITE_TOOLTIP_USER_RATE_LIMIT.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.maximumPromptsPerBroadcaster },
            favPromptPerStreamRateLimitInterval = FAVORITE_TOOLTIP_RATE_LIMIT_INTERVAL.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.maximumPromptsInterval },
            favPromptPerStreamRateLimit = FAVORITE_TOOLTIP_RATE_LIMIT.getValue(config) { legacyHostAppConfig.favoritesTooltipConfig.maximumPrompts }
        )
    }

    /**
     * Two flags, each with its own legacy lambda; both experiments are seeded ON.
     */
    override val topFansConfig: TopFansConfig get() {
        return TopFansConfig(
            isTopFansInStreamEnabled = TOP_FANS_ENABLED_IN_STREAM.isOn(config) { legacyHostAppConfig.isTopFansInStreamEnabled },
            isTopFanSectionInStreamerProfileEnabled = TOP_FANS_ENABLED_IN_STREAMER_PROFILE.isOn(config) { legacyHostAppConfig.isTopFanSectionInStreamerProfileEnabled }
        )
    }

    override val isViewerSharingEnabled: Boolean get() {
        return VIEWER_SHARING_ENABLED.isOn(config) { legacyHostAppConfig.isStreamSharingEnabled }
    }

    /**
     * Its key sits under live.nextDate, yet this getter stands alone outside nextDateConfig.
     */
    override val isAnimatedCountdownTimerEnabled: Boolean get() = ANIMATED_COUNTDOWN_TIMER.isOn(config)

    /**
     * The video profile read ends in !!, so a null from getValue throws NullPointerException when
     * this config is built. The guidelines flag is read without any legacy lambda.
     */
    override val guestStreamingConfig: GuestStreamingConfig get() {
        return GuestStreamingConfig(
            isEnabled = GUEST_STREAMING_ENABLED.isOn(config) {
                legacyHostAppConfig.isGuestBroadcastingEnabled
            },
            videoProfile = GUEST_STREAMING_VIDEO_PROFILE.getValue(config) {
                legacyHostAppConfig.videoConfig.guestVideoProfile
            }!!,
            isGuidelinesEnabled = GUEST_STREAMING_GUIDELINES_ENABLED.isOn(config)
        )
    }

    /**
     * Positional: the flag, then the learn-more URL, whose experiment is created with null; the
     * URL is passed on without !! or a fallback literal.
     */
    override val topStreamerConfig: TopStreamerConfig get() {
        return TopStreamerConfig(
            TOP_STREAMER_ENABLED.isOn(config) { legacyHostAppConfig.isTopStreamerEnabled },
            TOP_STREAMER_LEARN_MORE_URL.getValue(config) { legacyHostAppConfig.topStreamerWebPage }
        )
    }

    /**
     * Builds a nested VideoFeedbackConfig whose email read ends in !!, throwing
     * NullPointerException when getValue returns null. streamerAgeEnabledForTabs maps names
     * through mapToLiveFeed and drops unknown ones, but unlike feedTabOrder an empty result stays
     * empty, and the seed is an empty list.
     */
    override val videoFeedConfig: VideoFeedConfig get() {
        return VideoFeedConfig(
            isAdvancedFiltersEnabled = FEED_ADVANCED_FILTERS_ENABLED.isOn(config) {
                legacyHostAppConfig.isAdvancedFiltersEnabled
            },
            feedbackConfig = VideoFeedbackConfig(
                isLiveFeedbackModuleEnabled = FEED_FEEDBACK_ENABLED.isOn(config) { legacyHostAppConfig.isLiveFeedbackModuleEnabled },
                liveFeedbackModuleEmail = FEED_FEEDBACK_EMAIL.getValue(config) { legacyHostAppConfig.getLiveFeedbackModuleEmail() }!!,
                isLiveFeedbackModuleOnlyForEnglish = FEED_FEEDBACK_ENGLISH_ONLY.isOn(config) { legacyHostAppConfig.isLiveFeedbackModuleOnlyForEnglish }
            ),
            isStreamerSearchEnabled = FEED_STREAMER_SEARCH_ENABLED.isOn(config) { legacyHostAppConfig.isStreamerSearchEnabled },
            streamerAgeEnabledForTabs = FEED_STREAMER_AGE_ENABLED_FOR_TABS.getValue(config).mapToLiveFeed()
        )
    }

    /**
     * The suppression flag's lambda derives a Boolean from the legacy threshold: a legacy
     * maxGiftMessagesInChatThreshold of 5 gives true, 0 or less gives false. characterLimit is
     * read with no lambda and is seeded with 140.
     */
    override val publicChatConfig: PublicChatConfig get() {
        return PublicChatConfig(
            duplicateThreshold = PUBLIC_CHAT_DUPLICATE_MESSAGE_THRESHOLD.getValue(config) {
                legacyHostAppConfig.duplicateMessageThreshold
            },
            maxGiftMessages = PUBLIC_CHAT_MAX_GIFT_MESSAGES_IN_SUCCESSION.getValue(config) {
                legacyHostAppConfig.maxGiftMessagesInChatThreshold
            },
            isGiftMessageSuppressionEnabled = PUBLIC_CHAT_GIFT_MESSAGES_SUPPRESSION_ENABLED.isOn(config) {
                legacyHostAppConfig.maxGiftMessagesInChatThreshold > 0
            },
            characterLimit = PUBLIC_CHAT_CHARACTER_LIMIT.getValue(config)
        )
    }

    /**
     * Read with a legacy lambda and returned without !!, unlike the guest video profile, so
     * callers receive String?.
     */
    override val videoProfile: String? get() = VIDEO_PROFILE.getValue(config) { legacyHostAppConfig.videoConfig.videoProfile }

    /**
     * Experiment created without a value argument; the link is returned as String?.
     */
    override val vipInfoLink: String? get() = URL_VIP_INFO.getValue(config)

    override val enableVipNotificationUpgrades: Boolean get() = VIP_INFO_ENABLE_UPGRADE.isOn(config)

    /**
     * Same pattern as streamerCanSendPhotoMessages: the lambda calls the legacy method with true.
     */
    override val isSendingFansMessageAfterBroadcastingEnabled: Boolean get() {
        return CAN_SEND_FANS_MESSAGES_AFTER_STREAM.isOn(config) {
            legacyHostAppConfig.canSendFansMessageAfterBroadcasting(true)
        }
    }

    override val isSayHiEnabled: Boolean get() {
        return SAY_HI_ENABLED.isOn(config) { legacyHostAppConfig.isSayHiEnabled }
    }

    /**
     * Positional arguments: enabled, the promotion name (its experiment is created with null),
     * then the sparkles duration seeded with 0.
     */
    override val liveBonusConfig: LiveBonusConfig get() {
        return LiveBonusConfig(
            LIVE_BONUS_ENABLED.isOn(config),
            LIVE_BONUS_PROMOTION_NAME.getValue(config),
            LIVE_BONUS_SPARKLES_ANIMATION_DURATION.getValue(config)
        )
    }

    /**
     * Whitelists the configured default: "female" and "male" pass through, and anything else,
     * including null, becomes "all". A value added to LIVE_AVAILABLE_GENDER_FILTERS but not to
     * this when would still come out as "all".
     */
    private fun defaultGenderFilter() = when (LIVE_DEFAULT_GENDER_FILTER.getValue(config)) {
        "female" -> "female"
        "male" -> "male"
        else -> "all"
    }

    /**
     * Same whitelist for orientation: "both", "men" and "women" pass through, and every other
     * value, null included, becomes "any".
     */
    private fun defaultOrientationFilter() = when (LIVE_DEFAULT_ORIENTATION_FILTER.getValue(config)) {
        "both" -> "both"
        "men" -> "men"
        "women" -> "women"
        else -> "any"
    }

    /**
     * Maps each name to a LiveFeedTab, using UNKNOWN as a marker, then filters every UNKNOWN out.
     * Order and duplicates survive: ["new", "battles", "new"] gives [NEWEST, NEWEST]. "battles"
     * maps to UNKNOWN like any unlisted name, and an empty input gives an empty list.
     */
    private fun List<String>.mapToLiveFeed(): List<LiveFeedTab> {
        return this.map {
            when (it) {
                "leaderboards" -> LiveFeedTab.LEADERBOARDS
                "trending" -> LiveFeedTab.TRENDING
                "nearby" -> LiveFeedTab.NEARBY
                "new" -> LiveFeedTab.NEWEST
                "following" -> LiveFeedTab.FOLLOWING
                "nextDate" -> LiveFeedTab.NEXT_DATE
                "following_marquee" -> LiveFeedTab.FOLLOWING_MARQUEE
                "battles" -> LiveFeedTab.UNKNOWN
                else -> LiveFeedTab.UNKNOWN
            }
        }.filterNot {
            it == LiveFeedTab.UNKNOWN
        }
    }

    /**
     * mapNotNull drops unknown names directly instead of using a marker; order and duplicates are
     * kept, and an all-unknown input gives an empty list, which paymentTypesOrder then replaces
     * with the seed.
     */
    private fun List<String>.mapToPaymentTypes(): List<PaymentType> {
        return this.mapNotNull {
            when (it) {
                "credit-card" -> PaymentType.CREDIT_CARD
                "paypal" -> PaymentType.PAYPAL
                "google" -> PaymentType.GOOGLE
                "iap" -> PaymentType.IAP
                else -> null
            }
        }
    }

    /**
     * Unlike the list mapper, this never drops a value: null and unknown strings both become
     * GOOGLE, which is also the experiment's seed.
     */
    private fun String?.mapToPaymentType(): PaymentType {
        return when (this) {
            "credit-card" -> PaymentType.CREDIT_CARD
            "paypal" -> PaymentType.PAYPAL
            "google" -> PaymentType.GOOGLE
            "iap" -> PaymentType.IAP
            else -> PaymentType.GOOGLE
        }
    }

    /**
     * Holds each experiment once for all TmgLiveConfig instances; each createExperiment call pairs
     * a key string with the value passed at creation, and the getters above read them through isOn
     * or getValue. The key string, not the constant name, is what reaches createExperiment.
     */
    companion object {
        val MINI_PROFILE_NEW_DESIGN = BooleanExperiment.createExperiment("live.miniProfile.newDesign", BooleanVariant.OFF)

        val STREAM_DESCRIPTION_MAX_LENGTH =
            IntegerExperiment.createExperiment("live.streamDescription.maxDescriptionLength", 140)

        val STREAM_DESCRIPTION_ENABLED = BooleanExperiment
            .createExperiment("live.streamDescription.enabled", BooleanVariant.OFF)

        val FAVORITES_COUNT_IN_STREAM_FOR_VIEWER = BooleanExperiment
            .createExperiment("live.favoritesCountOnStream.enabledForViewer", BooleanVariant.ON)

        val FAVORITES_COUNT_IN_STREAM_FOR_BROADCASTER = BooleanExperiment
            .createExperiment("live.favoritesCountOnStream.enabledForBroadcaster", BooleanVariant.ON)

        val MARQUEE_CHAT_LIST_ENABLED = BooleanExperiment
            .createExperiment("live.chatListMarquee.enabled", BooleanVariant.OFF)

        val MARQUEE_CHAT_LIST_MIN_COUNT =
            IntegerExperiment.createExperiment("live.chatListMarquee.minCount", 5)

        val MARQUEE_CHAT_LIST_SIZE =
            IntegerExperiment.createExperiment("live.chatListMarquee.size", 10)

        /**
         * Read with !! in chatListMarqueeConfig, which throws NullPointerException if getValue
         * returns null.
         */
        val MARQUEE_CHAT_LIST_TYPE =
            StringExperiment.createExperiment("live.chatListMarquee.type", "trending")

        val MARQUEE_CHAT_LIST_HEADERS_ENABLED =
            BooleanExperiment.createExperiment("live.chatListMarquee.headersEnabled", BooleanVariant.OFF)

        val MARQUEE_CHAT_LIST_DISPLAY_SIZE =
            IntegerExperiment.createExperiment("live.chatListMarquee.displaySize", 110)

        val MARQUEE_CHAT_LIST_SHOW_BATTLES =
            BooleanExperiment.createExperiment("live.chatListMarquee.showBattles", BooleanVariant.OFF)

        val MARQUEE_CHAT_LIST_STREAMER_AGE_ENABLED =
            BooleanExperiment.createExperiment("live.chatListMarquee.streamerAgeEnabled", BooleanVariant.OFF)

        val STREAMER_TOOLS_ENABLED = BooleanExperiment
            .createExperiment("live.streamerToolMenu.enabled", BooleanVariant.OFF)

        val STREAMER_TOOLS_MIN_DIAMONDS = IntegerExperiment
            .createExperiment("live.streamerToolMenu.minLifetimeDiamondsCountForView", 1000)

        val BLOCKED_USERS_LIST_ENABLED = BooleanExperiment
            .createExperiment("live.blockUsersList.enabled", BooleanVariant.OFF)

        val STREAMER_BROADCAST_HISTORY_ENABLED = BooleanExperiment
                .createExperiment("live.streamerBroadcastHistory.enabled", BooleanVariant.OFF)

        val STREAMER_BROADCAST_HISTORY_DIAMOND_EARNING_GUIDE_URL = StringExperiment
            .createExperiment("live.streamerBroadcastHistory.diamondEarningGuideUrl", "https://youtu.be/TsDu_b34zOI")

        val CHAT_NOTIFY_NEW_COMMENTS_ENABLED = BooleanExperiment
            .createExperiment("live.chatNotifyNewComments.enabled", BooleanVariant.OFF)

        val GUEST_GIFTING_ENABLED = BooleanExperiment
            .createExperiment("live.guestGifting.enabled", BooleanVariant.OFF)

        val USER_BONUS_ENABLED = BooleanExperiment
            .createExperiment("live.userBonus.enabled", BooleanVariant.OFF)

        val USER_BONUS_HISTORY_ENABLED = BooleanExperiment
            .createExperiment("live.userBonus.historyEnabled", BooleanVariant.OFF)

        val USER_BONUS_MIN_LIFETIME_DIAMONDS = IntegerExperiment.createExperiment("live.userBonus.minLifetimeDiamondsThreshold", 1000)

        val USER_BONUS_MAX_DAYS_TO_CHECK_PAYMENTS = IntegerExperiment
            .createExperiment("live.userBonus.streamerMonthlyBonusMaxDaysToCheckPayment", 10)

        val JOIN_NOTIFICATIONS_FOR_VIEWER_ENABLED = BooleanExperiment
                .createExperiment("live.joinNotifications.viewerEnabled", BooleanVariant.OFF)

        val JOIN_NOTIFICATIONS_FOR_BOUNCER_ENABLED = BooleanExperiment
                .createExperiment("live.joinNotifications.bouncerEnabled", BooleanVariant.OFF)

        val JOIN_NOTIFICATIONS_FOR_TOP_GIFTER_ENABLED = BooleanExperiment
                .createExperiment("live.joinNotifications.topGifterEnabled", BooleanVariant.OFF)

        /**
         * Created with null as its value, as is HEART_ICON_URL_OTHER below.
         */
        val HEART_ICON_URL_SENDER = StringExperiment
                .createExperiment("live.heartIcon.sender", null)

        val HEART_ICON_URL_OTHER = StringExperiment
                .createExperiment("live.heartIcon.other", null)

        val ONSCREEN_MESSAGING_ENABLED = BooleanExperiment
                .createExperiment("live.onscreenMessaging.enabled", BooleanVariant.OFF)

        val NEXT_DATE_GAME_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.enabled", BooleanVariant.OFF)

        val NEXT_DATE_GAME_START_BUTTON_VISIBLE =
            BooleanExperiment.createExperiment("live.nextDate.gameButtonVisible", BooleanVariant.OFF)

        /**
         * Seeded from LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT; nextDateConfig
         * passes the list through unchanged.
         */
        val NEXT_DATE_STREAMER_BUTTONS =
            StringListExperiment.createExperiment(
                "live.nextDate.streamerButtons",
                LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT
            )

        val NEXT_DATE_GAME_QUEUE_COUNT_FOR_VIEWER_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.queueCountForViewerEnabled", BooleanVariant.OFF)

        val NEXT_DATE_GAME_PROMPTS_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.promptsEnabled", BooleanVariant.OFF)

        val NEXT_DATE_GAME_NUE_DIALOG_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.newUserExperienceEnabled", BooleanVariant.OFF)

        val NEXT_DATE_HOT_LABEL_LIVE_FEED_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.hotHeaderEnabled", BooleanVariant.OFF)

        val NEXT_DATE_DECORATE_HOT_SECTION_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.decorateHotSectionItem", BooleanVariant.OFF)

        val NEXT_DATE_DECORATE_MARQUEE_SECTION_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.decorateMarqueeSectionItem", BooleanVariant.OFF)

        val NEXT_DATE_GAME_LOVE_O_METER_FIRE_ANIMATIONS =
                StringListExperiment.createExperiment("live.nextDate.loveOmeterFireAnimations",
                        emptyList())

        val NEXT_DATE_MERGE_NEAR_ME_TO_HOT =
                BooleanExperiment.createExperiment("live.nextDate.mergeNearMeToHot", BooleanVariant.OFF)

        val NEXT_DATE_SHOW_DISTANCE_BADGE =
                BooleanExperiment.createExperiment("live.nextDate.displayDistanceOnHotEnabled", BooleanVariant.OFF)

        val NEXT_DATE_CONTESTANT_LOADING_TIMEOUT_DURATION =
                IntegerExperiment.createExperiment("live.nextDate.loadingSpinnerTimeoutDuration", 5)

        val NEXT_DATE_JOIN_TOOLTIP_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.joinTooltipEnabled", BooleanVariant.OFF)

        /**
         * TimeUnit.DAYS.toMinutes(1) is 1440, narrowed to Int to fit IntegerExperiment.
         */
        val NEXT_DATE_JOIN_TOOLTIP_INTERVAL_IN_MINUTES =
                IntegerExperiment.createExperiment("live.nextDate.joinTooltipIntervalInMinutes", TimeUnit.DAYS.toMinutes(1).toInt())

        val NEXT_DATE_SKIP_LINE_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.skipLineEnabled", BooleanVariant.OFF)

        val NEXT_DATE_DELETE_DATE_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.deleteDateEnabled", BooleanVariant.OFF)

        val NEXT_DATE_ROUND_TIME_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.chooseRoundTimeEnabled", BooleanVariant.OFF)

        val NEXT_DATE_UNLIMITED_PLAY_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.unlimitedPlayEnabled", BooleanVariant.OFF)

        val NEXT_DATE_UNLIMITED_PLAY_FOR_NEXTED_ENABLED =
                BooleanExperiment.createExperiment("live.nextDate.unlimitedPlayForNextedEnabled", BooleanVariant.OFF)

        /**
         * Seeded with 1 and passed into NextDateConfig unchecked.
         */
        val NEXT_DATE_ROUND_TIME_DEFAULT_BUTTON_INDEX =
                IntegerExperiment.createExperiment("live.nextDate.roundTimeDefaultButtonIndex", 1)

        /**
         * Read by nextDateConfig, chatListMarqueeConfig, nearbyMarqueeConfig and
         * nextDateMarqueeConfig, so this one key switches blind-date handling in all four.
         */
        val NEXT_DATE_BLIND_DATE_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.blindDate.enabled", BooleanVariant.OFF)

        val NEXT_DATE_BLIND_DATE_RESTART_GAME_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.blindDate.restartGameEnabled", BooleanVariant.OFF)

        val NEXT_DATE_BLIND_NOT_BLURRED_SECONDS_IN_ROUND =
            IntegerExperiment.createExperiment("live.nextDate.blindDate.notBlurredSecondsInRound", 10)

        val NEXT_DATE_BLIND_DATE_BLUR_RADIUS =
            IntegerExperiment.createExperiment("live.nextDate.blindDate.blurRadius", 30)

        val NEXT_DATE_BLIND_DATE_BLUR_FADE_OUT_DURATION =
            IntegerExperiment.createExperiment("live.nextDate.blindDate.blurFadeOutTime", 30)

        val NEXT_DATE_NIGHT_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.dateNight.enabled", BooleanVariant.OFF)

        /**
         * This literal is repeated as the ?: fallback in nextDateConfig; the two stay equal only
         * if both are changed together.
         */
        val NEXT_DATE_PROMPTS_TRANSLATIONS_URL = StringExperiment.createExperiment(
            "live.nextDate.promptsTranslationsBaseUrl",
            "https://assets.cdn.example/prompts/"
        )

        val NEXT_DATE_PROMPTS_UPDATE_INTERVAL_IN_MINUTES =
            IntegerExperiment.createExperiment("live.nextDate.promptsUpdateIntervalInMinutes",
                TimeUnit.DAYS.toMinutes(1).toInt()
            )

        val NEXT_DATE_FACE_OBSCURE_ENABLED = BooleanExperiment
            .createExperiment("live.nextDate.obscure.enabled", BooleanVariant.OFF)

        val NEXT_DATE_FACE_OBSCURE_JUNIOR_STREAMER_LEVEL_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.obscure.enabledForJuniorStreamerLevel", BooleanVariant.OFF)

        val NEXT_DATE_FACE_OBSCURE_JUNIOR_VIEWER_LEVEL_ENABLED =
            BooleanExperiment.createExperiment("live.nextDate.obscure.enabledForJuniorViewerLevel", BooleanVariant.OFF)

        /**
         * The four numeric face-obscure settings here are all seeded with zero, 0.0f for the
         * percentage.
         */
        val NEXT_DATE_FACE_OBSCURE_INIT_FRAMES_TRESHOLD = IntegerExperiment
            .createExperiment("live.nextDate.obscure.initialFramesCountThreshold", 0)

        val NEXT_DATE_FACE_OBSCURE_ALLOWED_FRAMES_WITHOUT_FACE = IntegerExperiment
                .createExperiment("live.nextDate.obscure.numberOfAllowedFramesWithoutFace", 0)

        /**
         * The only FloatExperiment in the class; minimumFacePercentageInFrame receives this Float
         * unchanged.
         */
        val NEXT_DATE_FACE_OBSCURE_MIN_PERCENT_IN_FRAME = FloatExperiment
            .createExperiment("live.nextDate.obscure.minimumFacePercentageInFrame", 0.0f)

        val NEXT_DATE_FACE_OBSCURE_BLUR_RADIUS =
            IntegerExperiment.createExperiment("live.nextDate.obscure.blurRadius", 0)

        val NEXT_DATE_MAX_DISTANCE_FOR_HOT =
                IntegerExperiment.createExperiment("live.nextDate.maxDistanceForHotKM", 50)

        val USER_WARNINGS_ENABLED =
            BooleanExperiment.createExperiment("live.userWarnings.enabled", BooleanVariant.OFF)

        val POLLS_ENABLED =
            BooleanExperiment.createExperiment("live.polls.enabled", BooleanVariant.OFF)

        val POLLS_VARIABLE_VOTE_PRICING_ENABLED =
            BooleanExperiment.createExperiment("live.polls.variablePricing", BooleanVariant.OFF)

        val POLLS_INITIAL_VARIABLE_VOTE_PRICE =
            IntegerExperiment.createExperiment("live.polls.initialVariablePrice", 10)

        val POLLS_STREAMER_BUTTONS =
            StringListExperiment.createExperiment("live.polls.streamerButtons",
                LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT
            )

        val LIVE_PREVIEW_ENABLED =
            BooleanExperiment.createExperiment("live.livePreview.enabled", BooleanVariant.OFF)

        /**
         * TimeUnit.DAYS.toSeconds(1) is 86400, narrowed to Int; livePreviewConfig widens it back
         * to Long before converting to milliseconds.
         */
        val LIVE_PREVIEW_TIME_SINCE_SEEN_SEC =
            IntegerExperiment.createExperiment("live.livePreview.timeSinceSeenSec", TimeUnit.DAYS.toSeconds(1).toInt())

        val LIVE_PREVIEW_NUE_INTERVAL_SEC =
            IntegerExperiment.createExperiment("live.livePreview.nueIntervalSec", TimeUnit.DAYS.toSeconds(1).toInt())

        val LIVE_PREVIEW_ONLY_SHOW_ON_WIFI_ENABLED =
            BooleanExperiment.createExperiment("live.livePreview.onlyShowOnWifi", BooleanVariant.OFF)

        val MARQUEE_NEARBY_ENABLED = BooleanExperiment
            .createExperiment("live.nearbyMarquee.enabled", BooleanVariant.OFF)

        val MARQUEE_NEARBY_MAX_DISTANCE = IntegerExperiment
            .createExperiment("live.nearbyMarquee.maximumDistanceKM", 8)

        val MARQUEE_NEARBY_MIN_COUNT = IntegerExperiment
            .createExperiment("live.nearbyMarquee.minCount", 5)

        val MARQUEE_NEARBY_SIZE = IntegerExperiment
            .createExperiment("live.nearbyMarquee.size", 20)

        val MARQUEE_NEARBY_DISPLAY_SIZE =
            IntegerExperiment.createExperiment("live.nearbyMarquee.displaySize", 110)

        val MARQUEE_NEARBY_SHOW_BATTLES =
            BooleanExperiment.createExperiment("live.nearbyMarquee.showBattles", BooleanVariant.OFF)

        val MARQUEE_NEARBY_STREAMER_AGE_ENABLED =
            BooleanExperiment.createExperiment("live.nearbyMarquee.streamerAgeEnabled", BooleanVariant.OFF)

        val MIN_FAVORITES_TO_SHOW =
            IntegerExperiment.createExperiment("live.miniProfile.minFavoritesToShow", 10)

        val MINI_PROFILE_CHAT_GIFTS_ENABLED = BooleanExperiment
            .createExperiment("live.miniProfile.chatGiftsEnabled", BooleanVariant.OFF)

        val MINI_PROFILE_CHAT_CONFIRMATION_ENABLED = BooleanExperiment
            .createExperiment("live.miniProfile.chatConfirmationEnabled", BooleanVariant.ON)

        val MINI_PROFILE_MIN_VIEWER_EXP_TO_SHOW =
            IntegerExperiment.createExperiment("live.miniProfile.minViewerExperiencePointsShow", 0)

        val MINI_PROFILE_STREAMER_CAN_SEND_PHOTO_MESSAGES = BooleanExperiment
            .createExperiment("live.miniProfile.streamerCanSendPhotoMessages", BooleanVariant.OFF)

        /**
         * feedTabOrder falls back to this seed through defaultVariant() whenever the configured
         * list maps to nothing, so each name here needs a branch in mapToLiveFeed or that fallback
         * loses the tab.
         */
        val LIVE_FEED_TABS =
            StringListExperiment.createExperiment(
                "live.tabs.order.feed",
                arrayListOf("trending", "nearby", "new", "following")
            )

        val RECHARGE_MENU_SCREEN =
            BooleanExperiment.createExperiment("live.tabbedRechargeMenuScreen.enabled", BooleanVariant.OFF)

        /**
         * Seed for the paymentTypesOrder fallback; it has no "iap" entry.
         */
        val PAYMENT_TYPES =
            StringListExperiment.createExperiment(
                "live.tabbedRechargeMenuScreen.paymentTypes.order",
                arrayListOf("credit-card", "paypal", "google")
            )

        /**
         * Seeded with "google", the same type mapToPaymentType returns for unknown input.
         */
        val PAYMENT_TYPE_DEFAULT_SELECTED =
            StringExperiment.createExperiment(
                "live.tabbedRechargeMenuScreen.paymentTypes.defaultSelected",
                "google"
            )

        val RELEASED_FEATURES =
            StringListExperiment.createExperiment("live.releasedFeatures", emptyList())

        /**
         * Created without a value argument, as are TOP_GIFTER_LEARN_MORE_URL and URL_VIP_INFO;
         * their getters all return String?.
         */
        val PAYPAL_WEBVIEW_URL =
            StringExperiment.createExperiment("live.tabbedRechargeMenuScreen.paypalWebViewUrl")

        val TOP_GIFTER_ENABLED =
            BooleanExperiment.createExperiment("live.topGifter.enabled", BooleanVariant.OFF)

        val TOP_GIFTER_LEARN_MORE_URL =
            StringExperiment.createExperiment("live.topGifter.learnMoreUrl")

        /**
         * Seeded with 0, which loadingScreenDelayInMillis treats as unset and answers from
         * LOADING_SCREEN_DELAY instead.
         */
        val LOADING_SCREEN_DELAY_MILLIS =
            IntegerExperiment.createExperiment("live.loadingScreenDelayMillis", 0)

        @Deprecated("VIDEO-1386: This delay is in seconds, which gives no flexibility. Replaced with millis.",
                ReplaceWith("LOADING_SCREEN_DELAY_MILLIS"))
        /**
         * Still read as the seconds fallback whenever the millisecond key is 0; removing it
         * changes the delay for any config that sets only this key.
         */
        val LOADING_SCREEN_DELAY =
            IntegerExperiment.createExperiment("live.loadingScreenDelay", 0)

        val MINI_PROFILE_NEW_DESIGN_SAY_HI = BooleanExperiment.createExperiment("live.miniProfile.newDesignSayHiEnabled", BooleanVariant.OFF)

        val STREAMING_COOLDOWN = BooleanExperiment.createExperiment("live.streamingGuidelinesEnabled", BooleanVariant.OFF)

        val MODBOT_VIEWER_ENABLED = BooleanExperiment.createExperiment("live.modbot.viewer.enabled", BooleanVariant.OFF)

        val FIRST_TIME_BUYER = BooleanExperiment.createExperiment("live.firstTimeBuyerEnabled", BooleanVariant.OFF)

        val REPORT_CONFIRMATION_ENABLED = BooleanExperiment.createExperiment("live.reportConfirmation.enabled", BooleanVariant.OFF)

        val STATIC_GIFTS_ALLOWED_IN_CHAT = IntegerExperiment.createExperiment("live.staticGiftsAllowedInChat", 5)

        val STATIC_GIFTS_IN_CHAT_TIMEFRAME = IntegerExperiment.createExperiment("live.staticGiftsInChatTimeframe", 60)

        val NEXT_DATE_MARQUEE_ENABLED =
            BooleanExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.enabled", BooleanVariant.OFF)

        val NEXT_DATE_MARQUEE_SIZE =
            IntegerExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.size", 10)

        val NEXT_DATE_MARQUEE_MIN_COUNT =
            IntegerExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.minCount", 3)

        /**
         * Its key is maximumDistanceKM, and its value feeds nextDateMarqueeConfig.maxDistanceKm.
         */
        val NEXT_DATE_MARQUEE_MIN_DISTANCE =
            IntegerExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.maximumDistanceKM", 8)

        val NEXT_DATE_MARQUEE_DISPLAY_SIZE =
            IntegerExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.displaySize", 110)

        val NEXT_DATE_MARQUEE_STREAMER_AGE_ENABLED =
            BooleanExperiment.createExperiment("live.marqueeActiveNextDateBroadcasts.streamerAgeEnabled", BooleanVariant.OFF)

        val BROADCAST_SWIPE_MULTIPLE_PAGES =
            BooleanExperiment.createExperiment("live.broadcastSwipeMultiplePages", BooleanVariant.OFF)

        /**
         * Seconds; loFiAnimationToastCoolDownMillis turns 604800 into 604,800,000 ms.
         */
        val LOFI_ANIMATION_TOAST_COOLDOWN_SECONDS =
            IntegerExperiment.createExperiment("live.loFiAnimationToastCoolDownSeconds", 604800)

        val POF_ANNOUNCEMENT_ENABLED =
                BooleanExperiment.createExperiment("live.pofAnnouncementEnabled", BooleanVariant.OFF)

        val MYSTERY_WHEEL_TOOLTIP_ENABLED =
            BooleanExperiment.createExperiment("live.mysteryWheel.tooltip.enabled", BooleanVariant.OFF)

        val MYSTERY_WHEEL_DO_NOT_SHOW_ENABLED =
            BooleanExperiment.createExperiment("live.mysteryWheel.doNotShowEnabled", BooleanVariant.OFF)

        val LIVE_FILTERS = BooleanExperiment
            .createExperiment("live.filters.nearMyAgeEnabled", BooleanVariant.OFF)

        val LIVE_FEED_REFRESH_ENABLED =
            BooleanExperiment.createExperiment("live.liveFeedRefresh.enabled", BooleanVariant.OFF)

        val LIVE_FEED_TIME_TO_REFRESH_SECONDS =
            IntegerExperiment.createExperiment("live.liveFeedRefresh.backToFeedIntervalSeconds", 300)

        val LIVE_VIEWER_LEVEL_OVERFLOW_MENU_BUTTON_ENABLED =
                BooleanExperiment.createExperiment("levels.viewer.overflowMenuButtonEnabled", BooleanVariant.OFF)

        val GIFT_VALUE_PILL_ENABLED =
                BooleanExperiment.createExperiment("live.giftValuePill.enabled", BooleanVariant.OFF)

        val IS_AUTONEXT_ENABLED =
                BooleanExperiment.createExperiment("live.autonext.enabled", BooleanVariant.ON)

        val FAVORITE_BLAST_ENABLED =
                BooleanExperiment.createExperiment("live.favoriteBlast.enabled", BooleanVariant.OFF)

        /**
         * Returned as is by liveFiltersConfig; its entries are not checked against the whitelist
         * in defaultGenderFilter.
         */
        val LIVE_AVAILABLE_GENDER_FILTERS = StringListExperiment.createExperiment(
            "live.availableGenderFilters",
            listOf("all", "female", "male"),
        )

        val LIVE_DEFAULT_GENDER_FILTER = StringExperiment.createExperiment(
            "live.defaultGenderFilter",
            "all",
        )

        val LIVE_AVAILABLE_ORIENTATION_FILTERS = StringListExperiment.createExperiment(
            "live.availableOrientationFilters",
            listOf(
                "any",
                "both",
                "men",
                "women"
            ),
        )

        /**
         * Seeded with "any", the same value defaultOrientationFilter returns for anything it does
         * not recognise.
         */
        val LIVE_DEFAULT_ORIENTATION_FILTER = StringExperiment.createExperiment(
            "live.defaultOrientationFilter",
            "any",
        )

        val BOUNCERS_ENABLED = BooleanExperiment
                .createExperiment("live.bouncers.enabled", BooleanVariant.OFF)

        val GIFT_AUDIO_ENABLED_FOR_VIEWER = BooleanExperiment
            .createExperiment("live.viewerGiftAudio.enabled", BooleanVariant.OFF)

        /**
         * Each heartbeat key is read with a legacy lambda in heartbeatConfig; the rate and
         * increment are seeded with 30 and 60.
         */
        val HEARTBEAT_ENABLED = BooleanExperiment
            .createExperiment("live.heartbeat.enabled", BooleanVariant.ON)

        val HEARTBEAT_RATE_SEC = IntegerExperiment
            .createExperiment("live.heartbeat.rateSec", 30)

        val HEARTBEAT_INCREMENT_SEC = IntegerExperiment
            .createExperiment("live.heartbeat.incrementSec", 60)

        val SHOUTOUTS_ENABLED = BooleanExperiment
                .createExperiment("live.shoutouts.enabled", BooleanVariant.OFF)

        /**
         * The favoritePrompt keys that follow feed favoritesTooltipConfig; of them only
         * FAVORITE_TOOLTIP_USER_RATE_LIMIT_INTERVAL is read without a legacy lambda.
         */
        val FAVORITE_TOOLTIP_ENABLED = BooleanExperiment
                .createExperiment("live.favoritePrompt.enabled", BooleanVariant.ON)
        val FAVORITE_TOOLTIP_GIFT_PROBABILITY = IntegerExperiment
                .createExperiment("live.favoritePrompt.probabilityOfShowingOnGift", 0)
        val FAVORITE_TOOLTIP_WATCH_PROBABILITY = IntegerExperiment
                .createExperiment("live.favoritePrompt.probabilityOfShowingOnLongWatch", 0)
        val FAVORITE_TOOLTIP_WATCH_DURATION = IntegerExperiment
                .createExperiment("live.favoritePrompt.watchDuration", 300)
        val FAVORITE_TOOLTIP_LIKE_PROBABILITY = IntegerExperiment
                .createExperiment("live.favoritePrompt.probabilityOfShowingOnLikes", 0)
        val FAVORITE_TOOLTIP_LIKES_FOR_PROMPT = IntegerExperiment
                .createExperiment("live.favoritePrompt.numSentLikesForFavoritePrompt", 20)
        val FAVORITE_TOOLTIP_USER_RATE_LIMIT_INTERVAL = IntegerExperiment
                .createExperiment("live.favoritePrompt.favPromptPerUserRateLimitInterval", 86400)
        val FAVORITE_TOOLTIP_USER_RATE_LIMIT = IntegerExperiment
                .createExperiment("live.favoritePrompt.favPromptPerUserRateLimit", 20)
        val FAVORITE_TOOLTIP_RATE_LIMIT_INTERVAL = IntegerExperiment
                .createExperiment("live.favoritePrompt.favPromptPerStreamRateLimitInterval", 86400)
        val FAVORITE_TOOLTIP_RATE_LIMIT = IntegerExperiment
                .createExperiment("live.favoritePrompt.favPromptPerStreamRateLimit", 20)

        val TOP_FANS_ENABLED_IN_STREAM = BooleanExperiment
                .createExperiment("live.topFansInStream.enabled", BooleanVariant.ON)

        val TOP_FANS_ENABLED_IN_STREAMER_PROFILE = BooleanExperiment
                .createExperiment("live.topFansInStreamerProfile.enabled", BooleanVariant.ON)

        val VIEWER_SHARING_ENABLED = BooleanExperiment
            .createExperiment("live.viewerShare.enabled", BooleanVariant.OFF)

        val GUEST_STREAMING_ENABLED = BooleanExperiment
            .createExperiment("live.guest.enabled", BooleanVariant.OFF)

        /**
         * Read with !! in guestStreamingConfig.
         */
        val GUEST_STREAMING_VIDEO_PROFILE = StringExperiment
                .createExperiment("live.guest.videoProfile", "240P_3")

        val GUEST_STREAMING_GUIDELINES_ENABLED = BooleanExperiment
            .createExperiment("live.guestStreamingGuidelinesEnabled", BooleanVariant.OFF)

        val ANIMATED_COUNTDOWN_TIMER = BooleanExperiment
            .createExperiment("live.nextDate.animatedCountdownTimerEnabled", BooleanVariant.OFF)

        val TOP_STREAMER_ENABLED = BooleanExperiment
            .createExperiment("live.topStreamer.enabled", BooleanVariant.OFF)

        val TOP_STREAMER_LEARN_MORE_URL = StringExperiment
            .createExperiment("live.topStreamer.learnMoreUrl", null)

        val FEED_ADVANCED_FILTERS_ENABLED = BooleanExperiment
                .createExperiment("live.feed.advancedFilters.enabled", BooleanVariant.OFF)

        val FEED_FEEDBACK_ENABLED = BooleanExperiment
                .createExperiment("live.feed.feedback.enabled", BooleanVariant.OFF)

        /**
         * Read with !! in videoFeedConfig, so a null from getValue throws there.
         */
        val FEED_FEEDBACK_EMAIL = StringExperiment
                .createExperiment("live.feed.feedback.email", "livefeedback@company.example")

        val FEED_FEEDBACK_ENGLISH_ONLY = BooleanExperiment
                .createExperiment("live.feed.feedback.englishOnly", BooleanVariant.ON)

        val FEED_STREAMER_SEARCH_ENABLED = BooleanExperiment
            .createExperiment("live.feed.streamerSearch.enabled", BooleanVariant.OFF)

        /**
         * Seeded empty and mapped through mapToLiveFeed without the empty-list fallback that
         * feedTabOrder applies.
         */
        val FEED_STREAMER_AGE_ENABLED_FOR_TABS = StringListExperiment
            .createExperiment("live.feed.streamerAgeEnabledForTabs", emptyList())

        val PUBLIC_CHAT_DUPLICATE_MESSAGE_THRESHOLD = IntegerExperiment
                .createExperiment("live.publicChat.duplicateMessageThreshold", 2)

        /**
         * Feeds maxGiftMessages; the suppression flag has its own key, and only its legacy lambda
         * looks at the legacy threshold.
         */
        val PUBLIC_CHAT_MAX_GIFT_MESSAGES_IN_SUCCESSION = IntegerExperiment
                .createExperiment("live.publicChat.giftMessageThreshold", 5)

        val PUBLIC_CHAT_GIFT_MESSAGES_SUPPRESSION_ENABLED = BooleanExperiment
                .createExperiment("live.publicChat.giftMessageSupression.enabled", BooleanVariant.OFF)

        val PUBLIC_CHAT_CHARACTER_LIMIT = IntegerExperiment
                .createExperiment("live.publicChat.characterLimit", 140)

        val VIDEO_PROFILE = StringExperiment
                .createExperiment("live.videoProfile", "360P_9")

        val URL_VIP_INFO = StringExperiment
                .createExperiment("live.vipNotification.infoLink")

        val VIP_INFO_ENABLE_UPGRADE =
                BooleanExperiment.createExperiment("live.vipNotification.enable", BooleanVariant.OFF)

        val CAN_SEND_FANS_MESSAGES_AFTER_STREAM =
                BooleanExperiment.createExperiment("live.sendFansMessageAfterBroadcasting.enabled", BooleanVariant.OFF)

        val SAY_HI_ENABLED =
            BooleanExperiment.createExperiment("live.sayHi.enabled", BooleanVariant.ON)

        val LIVE_BONUS_SPARKLES_ANIMATION_DURATION = IntegerExperiment.createExperiment(
            "live.incentivizedOnboarding.sparklesAnimationDuration", 0)

        val LIVE_BONUS_ENABLED =
            BooleanExperiment.createExperiment("live.incentivizedOnboarding.enabled", BooleanVariant.OFF)

        /**
         * Created with null and passed into LiveBonusConfig with no null check or fallback.
         */
        val LIVE_BONUS_PROMOTION_NAME = StringExperiment.createExperiment("live.incentivizedOnboarding.name", null)
    }
}
