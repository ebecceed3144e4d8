/*
 * Presents a viewer level-up notice as a chat row. The text comes from the caller, the message
 * colour is always white, and the badge icon and name colour rules match ScmChatMessage, read from
 * the participant on each call. Ban and level-badge flags are local and start false; rank and
 * viewer level go through the shared options object.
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

class ViewerLevelUpMessage(private val snsChatMessage: SnsChatMessage, private val messageText: String?, private val chatMessageOptions: ChatMessageOptions) : ParticipantChatMessage {

    private var showLevelBadge = false
    /**
     * Starts false whatever the participant's own ban state, and only setBanned changes it;
     * getMessageTextColor ignores it.
     */
    private var isBanned = false

    override fun getMessage(): String? {
        return messageText
    }

    override fun getCreatedAt(): Date {
        return snsChatMessage.createdAt
    }

    override val participant: SnsChatParticipant get() = snsChatMessage.participant

    override fun getMessageTextColor(): Int {
        return R.color.sns_white
    }

    /**
     * First match wins: top gifter (tier-based icon), top streamer, bouncer, gift sender, else 0
     * for no icon; a top streamer who is also a bouncer gets the top icon.
     */
    override fun getIcon(): Int {
        return with(participant) {
            when {
                hasBadgeType("topGifter") -> {
                    LiveUtils.getTopGifterBadgeIcon(getBadgeTier("topGifter"))
                }
                hasBadgeType("topStreamer") -> {
                    R.drawable.sns_ic_bc_badge_top
                }
                isBouncer -> {
                    R.drawable.sns_ic_bc_badge_bouncer
                }
                hasSentGift() -> {
                    R.drawable.sns_ic_bc_badge_gift
                }
                else -> 0
            }
        }
    }

    /**
     * Picks a badge other than the primary, trying bouncer, top streamer, gift; for that same top
     * streamer and bouncer it returns the bouncer icon, and a single-badge participant gets 0.
     */
    override fun getIconSecondary(primaryIcon: Int): Int {
        return with(participant) {
            when {
                isBouncer && primaryIcon != R.drawable.sns_ic_bc_badge_bouncer -> {
                    R.drawable.sns_ic_bc_badge_bouncer
                }
                hasBadgeType("topStreamer") && primaryIcon != R.drawable.sns_ic_bc_badge_top -> {
                    R.drawable.sns_ic_bc_badge_top
                }
                hasSentGift() && primaryIcon != R.drawable.sns_ic_bc_badge_gift -> {
                    R.drawable.sns_ic_bc_badge_gift
                }
                else -> 0
            }
        }
    }

    /**
     * Bouncer is checked before top gifter, the reverse of getIcon, and top streamers get no
     * colour of their own.
     */
    override fun getNameTextColor(): Int {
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

    override fun isBanned(): Boolean {
        return isBanned
    }

    override fun setBanned(isBanned: Boolean) {
        this.isBanned = isBanned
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
     * Writes to the shared options, which viewerLevel reads back.
     */
    override fun setViewerLevel(level: Level) {
        chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }

}
