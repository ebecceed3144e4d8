/*
 * Wraps an SnsChatMessage as the chat line shown when someone follows the broadcast. Time,
 * participant and toString come from the wrapped message, and the text comes from messageText. The
 * badge icons and the name colour are worked out from the participant's badges, bouncer status and
 * gift history. Rank and viewer level live in the shared ChatMessageOptions, which setViewerLevel
 * changes in place, while the banned and level-badge flags are held by this instance and start
 * false.
 */
package io.wondrous.sns

import androidx.annotation.ColorRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level

import java.util.Date

/**
 * A [io.wondrous.sns.data.model.SnsChatMessage] for Users following the broadcast
 *
 * @property snsChatMessage     The wrapped [SnsChatMessage] how this class decorates
 * @property messageText        The text shown for this message
 */
class FollowChatMessage(
    private val snsChatMessage: SnsChatMessage,
    private val messageText: String?,
    private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {
    override fun getCreatedAt(): Date = snsChatMessage.createdAt
    override val participant: SnsChatParticipant get() = snsChatMessage.participant
    /**
     * Checks in a fixed order: top-gifter tier icon, then top streamer, then bouncer, then gift
     * sender, and 0 means no icon. For example, a participant who is both a bouncer and a gift
     * sender gets the bouncer badge.
     */
    override fun getIcon(): Int {
        val p: SnsChatParticipant = participant
        return when {
            p.hasBadgeType("topGifter") -> LiveUtils.getTopGifterBadgeIcon(p.getBadgeTier("topGifter"))
            p.hasBadgeType("topStreamer") -> R.drawable.sns_ic_bc_badge_top
            p.isBouncer() -> R.drawable.sns_ic_bc_badge_bouncer
            p.hasSentGift() -> R.drawable.sns_ic_bc_badge_gift
            else -> 0
        }
    }
    /**
     * Here bouncer is checked before top streamer, the reverse of getIcon. For example, a top
     * streamer who is also a bouncer gets the top badge as primary and the bouncer badge as
     * secondary. The top-gifter icon is never returned here.
     */
    override fun getIconSecondary(primaryIcon: Int): Int {
        val p: SnsChatParticipant = participant
        // Secondary badge must differ from the primary one
        return when {
            p.isBouncer() && primaryIcon != R.drawable.sns_ic_bc_badge_bouncer -> R.drawable.sns_ic_bc_badge_bouncer
            p.hasBadgeType("topStreamer") && primaryIcon != R.drawable.sns_ic_bc_badge_top -> R.drawable.sns_ic_bc_badge_top
            p.hasSentGift() && primaryIcon != R.drawable.sns_ic_bc_badge_gift -> R.drawable.sns_ic_bc_badge_gift
            else -> 0
        }
    }

    override fun getMessage(): String? = messageText

    @ColorRes
    override fun getNameTextColor(): Int {
        val p: SnsChatParticipant = participant
        // A bouncer's name uses the bouncer colour, and everyone else's uses the follow-message
        // colour.
        return if (p.isBouncer()) {
            R.color.sns_bouncer
        } else {
            R.color.sns_broadcast_followed_msg
        }
    }

    @ColorRes
    override fun getMessageTextColor() = R.color.sns_broadcast_followed_msg

    private var mIsBanned = false

    override fun isBanned(): Boolean {
        return mIsBanned
    }

    override fun setBanned(banned: Boolean) {
        mIsBanned = banned
    }

    override fun botwRank(): BotwRank = chatMessageOptions.botwRank

    override fun viewerLevel(): Level? = chatMessageOptions.viewerLevel

    private var showLevelBadge: Boolean = false

    override fun setShowLevelBadge(showLevelBadge: Boolean) {
        this.showLevelBadge = showLevelBadge
    }

    override fun shouldShowLevelBadge(): Boolean = showLevelBadge

    /**
     * Writes into the shared options object, so viewerLevel() returns the new level from then on.
     */
    override fun setViewerLevel(level: Level) {
        this.chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }
}
