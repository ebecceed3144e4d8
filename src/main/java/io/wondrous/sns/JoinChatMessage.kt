/*
 * Adapts a server chat message into a chat row for a join notice, taking the text and timestamp
 * from the constructor inputs and the badges from the message's participant. The ban and
 * level-badge flags live on this object, while the rank and viewer level are read from and written
 * to the options object. Because of that, setViewerLevel changes the options for anyone holding
 * that same instance.
 */
package io.wondrous.sns

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level

/**
 * Light weight class to handle "<username> joined" messages.
 */
open class JoinChatMessage(
        private val snsChatMessage: SnsChatMessage,
        private val messageText: String?,
        private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {

    private var mIsBanned: Boolean = false
    private var showLevelBadge: Boolean = false

    override fun getMessage(): String? = messageText
    override fun getCreatedAt() = snsChatMessage.createdAt
    override val participant get() = snsChatMessage.participant
    /**
     * A top-gifter badge wins over bouncer, and 0 means no icon; a bouncer who is also a top
     * gifter gets the gifter tier icon here.
     */
    override fun getIcon(): Int = participant.run {
            when {
                hasBadgeType("topGifter") -> LiveUtils.getTopGifterBadgeIcon(getBadgeTier("topGifter"))
                isBouncer -> R.drawable.sns_ic_bc_badge_bouncer
                else -> 0
            }
        }

    /**
     * The bouncer badge appears as the second icon only when it is not already the primary, so a
     * top-gifter bouncer shows both badges.
     */
    override fun getIconSecondary(primaryIcon: Int): Int = participant.run {
        if (isBouncer && primaryIcon != R.drawable.sns_ic_bc_badge_bouncer) R.drawable.sns_ic_bc_badge_bouncer else 0
    }

    override fun getNameTextColor() = R.color.sns_user_join
    override fun getMessageTextColor() = R.color.sns_user_join

    override fun setBanned(isBanned: Boolean) {
        mIsBanned = isBanned
    }

    override fun isBanned(): Boolean {
        return mIsBanned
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

    override fun setViewerLevel(level: Level) {
        chatMessageOptions.viewerLevel =  level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }
}
