/*
 * Level feature flags, where implementers supply only the raw flags and inherit derived shouldShow
 * getters that are recomputed on each read. Each getter ANDs a role master switch with one
 * placement flag, so a placement shows only when both are true. Viewer placements hang on
 * enabledForViewer, and streamer placements on enabledForStreamer.
 */
package io.wondrous.sns.data.config

interface LevelsConfig {
    val giftPillGradientCategory: List<String>
    val assetBaseUrl: String?
    val enabledForViewer: Boolean
    val enabledForViewerChat: Boolean
    val enabledViewerGrantedXp: Boolean
    val viewerProfileBadgeEnabled: Boolean
    val enabledGiftLevelBadgeForViewer: Boolean
    val grantedXpBgUrl: String?
    val enabledOverflowMenuButton: Boolean
    val enabledLevelProgressViewInGiftMenu: Boolean

    /**
     * Master switch for the three streamer-side getters below.
     */
    val enabledForStreamer: Boolean
    val streamerProfileBadgeEnabled: Boolean
    val streamerBroadcastEndEnabled: Boolean
    val enabledOverflowStreamerMenuButton: Boolean

    /**
     * Example: enabledForViewer false and enabledForViewerChat true yields false, because the
     * master switch overrides every viewer placement.
     */
    val shouldShowViewerChatBadge: Boolean get() = enabledForViewer && enabledForViewerChat
    val shouldShowViewerProfileBadge: Boolean get() = enabledForViewer && viewerProfileBadgeEnabled
    val shouldShowGiftLevelBadge: Boolean get() = enabledForViewer && enabledGiftLevelBadgeForViewer
    val shouldShowGrantedXp: Boolean get() = enabledForViewer && enabledViewerGrantedXp
    val shouldShowOverflowMenuButton: Boolean get() = enabledForViewer && enabledOverflowMenuButton
    /**
     * Operand order differs from its neighbours, but && on plain Booleans gives the same result.
     */
    val shouldShowLevelProgressView: Boolean get() = enabledLevelProgressViewInGiftMenu && enabledForViewer
    val shouldShowStreamerProfileBadge: Boolean get() = enabledForStreamer && streamerProfileBadgeEnabled
    val shouldShowStreamerEndBroadcastPlacement: Boolean get() = enabledForStreamer && streamerBroadcastEndEnabled
    val shouldShowOverflowStreamerMenuButton: Boolean get() = enabledForStreamer && enabledOverflowStreamerMenuButton
}
