/*
 * Adapts an SnsChatMessage and its ChatMessageOptions to ParticipantChatMessage for showing in
 * chat. Text, timestamp and participant come straight from the wrapped message, while icon and
 * colour resources are worked out on each call from the participant's badges, bouncer flag and
 * gift history. Ban and level-badge flags live only in this object, while the botw rank and viewer
 * level are read from, and the viewer level written to, the options object passed in.
 */
package io.wondrous.sns

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level

import java.util.Date

class ScmChatMessage(
    private val snsChatMessage: SnsChatMessage,
    private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {
    private var showLevelBadge = false
    /**
     * Seeded from the participant once at construction; setBanned changes only this copy, so later
     * changes on the participant are not picked up.
     */
    private var mIsBanned = snsChatMessage.participant.isBanned

    override fun getCreatedAt(): Date {
        return snsChatMessage.createdAt
    }

    override val participant: SnsChatParticipant get() {
        return snsChatMessage.participant
    }

    /**
     * First match wins: top gifter (icon chosen by tier), top streamer, bouncer, then gift sender;
     * 0 means no icon. A bouncer who has also sent a gift gets the bouncer icon.
     */
    override fun getIcon(): Int {
        val participant = participant
        return when {
            participant.hasBadgeType("topGifter") -> {
                LiveUtils.getTopGifterBadgeIcon(participant.getBadgeTier("topGifter"))
            }
            participant.hasBadgeType("topStreamer") -> {
                R.drawable.sns_ic_bc_badge_top
            }
            participant.isBouncer -> {
                R.drawable.sns_ic_bc_badge_bouncer
            }
            participant.hasSentGift() -> {
                R.drawable.sns_ic_bc_badge_gift
            }
            else -> 0
        }
    }

    /**
     * Returns a badge differing from the given primary, trying bouncer, top streamer, gift. A top
     * streamer who is also a bouncer gets the top icon from getIcon and the bouncer icon here; a
     * participant with a single badge gets 0, since that badge equals the primary.
     */
    override fun getIconSecondary(primaryIcon: Int): Int {
        val participant = participant
        return when {
            participant.isBouncer && primaryIcon != R.drawable.sns_ic_bc_badge_bouncer -> {
                R.drawable.sns_ic_bc_badge_bouncer
            }
            participant.hasBadgeType("topStreamer") && primaryIcon != R.drawable.sns_ic_bc_badge_top -> {
                R.drawable.sns_ic_bc_badge_top
            }
            participant.hasSentGift() && primaryIcon != R.drawable.sns_ic_bc_badge_gift -> {
                R.drawable.sns_ic_bc_badge_gift
            }
            else -> 0
        }
    }

    override fun getMessage(): String {
        return snsChatMessage.text
    }

    /**
     * Bouncer outranks top gifter here, the reverse of getIcon; top streamers have no colour of
     * their own and fall through to the gift or default colour.
     */
    override fun getNameTextColor(): Int {
        val participant = participant
        return when {
            participant.isBouncer -> {
                R.color.sns_bouncer
            }
            participant.hasBadgeType("topGifter") -> {
                R.color.sns_top_gifter
            }
            participant.hasSentGift() -> {
                R.color.sns_broadcast_gift_msg
            }
            else -> {
                R.color.sns_broadcast_name
            }
        }
    }

    /**
     * Follows the local ban flag, so the colour switches after setBanned.
     */
    override fun getMessageTextColor(): Int {
        return if (isBanned())
            R.color.sns_broadcast_msg_banned
        else
            R.color.sns_broadcast_chat_msg_text
    }

    override fun getGiftUrl(): String? {
        return null
    }

    override fun isShoutout(): Boolean {
        return "shoutout" == snsChatMessage.type
    }

    override fun showGift(): Boolean {
        return false
    }

    override fun isBanned(): Boolean {
        return mIsBanned
    }

    override fun setBanned(isBanned: Boolean) {
        mIsBanned = isBanned
    }

    override fun botwRank(): BotwRank {
        return chatMessageOptions.botwRank
    }

    override fun viewerLevel(): Level? {
        return chatMessageOptions.viewerLevel
    }

    override fun setShowLevelBadge(showLevelBadge: Boolean) {
        this.showLevelBadge = showLevelBadge
    }

    override fun shouldShowLevelBadge(): Boolean {
        return showLevelBadge
    }

    /**
     * Writes into the shared options object, so viewerLevel here and on any message built with the
     * same options returns the new level.
     */
    override fun setViewerLevel(level: Level) {
        chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }
}
