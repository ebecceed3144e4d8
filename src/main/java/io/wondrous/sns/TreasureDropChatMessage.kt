/*
 * Presents a treasure-drop event as a chat row: the text comes from the caller rather than the
 * chat message, and icon and colours are fixed resources, never derived from the participant.
 * Timestamp and participant come from the wrapped message, and rank and viewer level go through
 * the shared options object.
 */
package io.wondrous.sns

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level

import java.util.Date

class TreasureDropChatMessage(
    private val snsChatMessage: SnsChatMessage,
    private var messageText: String?,
    private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {

    /**
     * Starts unbanned whatever the participant's own state; only setBanned changes it.
     */
    private var mIsBanned = false
    private var showLevelBadge = false

    override fun getMessage() = messageText

    override fun getCreatedAt(): Date = snsChatMessage.createdAt

    override val participant get() = snsChatMessage.participant

    override fun getIcon(): Int {
        return R.drawable.sns_tchest_inchat
    }

    override fun isAdmin() = false

    override fun getNameTextColor(): Int {
        return R.color.sns_broadcast_name
    }

    override fun getMessageTextColor(): Int {
        return R.color.sns_broadcast_followed_msg
    }

    override fun isBanned() = mIsBanned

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
     * Writes into the shared options, so viewerLevel here and on any message holding the same
     * options returns the new level.
     */
    override fun setViewerLevel(level: Level) {
        chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsChatMessage.toString()
    }

}
