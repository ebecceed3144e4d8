/*
 * Contract for chat lines posted by a participant, where participant details come from the
 * optional participant and fall back to false, null or no-badge values when it is absent.
 * Implementers supply creation time, colours, ban and level-badge state, while icons, gifts and
 * shoutouts default to off.
 */
package io.wondrous.sns.data.model.broadcast.chat

import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.levels.Level

import java.util.Date

interface ParticipantChatMessage : ChatMessage {

    fun getCreatedAt(): Date

    val participant: SnsChatParticipant?

    val participantAvatarUrl: String?
        get() = participant?.profilePicSquare

    fun getNameTextColor(): Int

    fun getMessageTextColor(): Int

    fun getParticipantName(): String? = participant?.fullName

    fun hasSentGift() = participant?.hasSentGift() ?: false

    /**
     * Top-gifter status and tier both key on the same "topGifter" badge type.
     */
    fun isTopGifter() = participant?.hasBadgeType("topGifter") ?: false

    fun getBadgeTier(): SnsBadgeTier =
        participant?.getBadgeTier("topGifter") ?: SnsBadgeTier.TIER_NONE

    fun getIcon(): Int = 0

    fun getIconSecondary(primaryIcon: Int): Int = 0

    /**
     * With the default icon of 0 this is false, so overriding getIcon alone turns it on.
     */
    fun shouldShowIcon(): Boolean = getIcon() != 0

    fun getGiftUrl(): String? = null

    fun showGift(): Boolean = false

    fun isShoutout(): Boolean = false

    fun isAdmin() = participant?.isAdmin ?: false

    fun isBanned() = false

    fun setBanned(isBanned: Boolean)

    fun shouldShowLevelBadge(): Boolean

    /** By default user does not have any BOTW badge */
    fun botwRank(): BotwRank = BotwRank.NONE

    fun setViewerLevel(viewerLevel: Level)

    fun viewerLevel(): Level? = null

    fun setShowLevelBadge(showLevelBadge: Boolean)
}
