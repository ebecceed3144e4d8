/*
 * Wraps an SnsChatMessage so it can be shown as a bouncer's chat line. Creation time, participant
 * and toString come from the wrapped message, but the shown text is the separately supplied
 * messageText, and both colours are fixed to white. Rank and viewer level are read from the
 * ChatMessageOptions object passed in, and setViewerLevel writes into that same object, so anyone
 * else holding it sees the new level. The banned and level-badge flags live only in this instance
 * and start false.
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
 * A [io.wondrous.sns.data.model.SnsChatMessage] for bouncers
 *
 * @property snsChatMessage     The wrapped [SnsChatMessage] how this class decorates
 * @property messageText        The text shown for this message
 */
class BouncerChatMessage(
    private val snsChatMessage: SnsChatMessage,
    private val messageText: String?,
    private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {
    /**
     * Returns messageText rather than the wrapped message's own text, and may be null.
     */
    override fun getMessage(): String? = messageText
    override fun getCreatedAt(): Date = snsChatMessage.createdAt
    override val participant: SnsChatParticipant get() = snsChatMessage.participant

    @ColorRes
    override fun getNameTextColor() = R.color.sns_white

    @ColorRes
    override fun getMessageTextColor() = R.color.sns_white

    private var mIsBanned = false

    override fun isBanned(): Boolean = mIsBanned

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
    override fun setViewerLevel(level: Level) {
        this.chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }
}
