/*
 * Wraps an SnsGiftMessage as a gift line in chat, with an optional gift image URL. Time,
 * participant and toString come from the gift message, and giftId is its text. The badge logic
 * follows the participant's badges and bouncer status, but hasSentGift is always true here, so the
 * gift badge is the fallback. The icon is always shown, while the gift image is shown only when a
 * URL is present. The viewer level is kept in the shared ChatMessageOptions, and the banned and
 * level-badge flags stay local and start false.
 */
package io.wondrous.sns

import androidx.annotation.ColorRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level

import java.util.Date

/**
 * A [io.wondrous.sns.data.model.SnsGiftMessage] for gifts
 *
 * @property snsGiftMessage     The wrapped [SnsGiftMessage] how this class decorates
 * @property messageText        The text shown for this message
 */
class GiftChatMessage(
    private val snsGiftMessage: SnsGiftMessage,
    private val messageText: String?,
    private val giftUrl: String?,
    private val chatMessageOptions: ChatMessageOptions
) : ParticipantChatMessage {
    /**
     * Read once at construction, so later changes to the message text do not change giftId.
     */
    val giftId: String = snsGiftMessage.text

    override fun getCreatedAt(): Date = snsGiftMessage.createdAt
    override val participant: SnsChatParticipant get() = snsGiftMessage.participant
    override fun getGiftUrl(): String? = giftUrl
    /**
     * hasSentGift() is this class's own override and always returns true, so the last branch
     * always matches and this never returns 0. A participant with no badges who is not a bouncer
     * gets the gift badge.
     */
    override fun getIcon(): Int {
        val p: SnsChatParticipant = participant
        return when {
            p.hasBadgeType("topGifter") -> LiveUtils.getTopGifterBadgeIcon(p.getBadgeTier("topGifter"))
            p.hasBadgeType("topStreamer") -> R.drawable.sns_ic_bc_badge_top
            p.isBouncer() -> R.drawable.sns_ic_bc_badge_bouncer
            hasSentGift() -> R.drawable.sns_ic_bc_badge_gift
            else -> 0
        }
    }
    /**
     * For example, a plain participant has the gift badge as primary, so every branch here is
     * skipped and the result is 0. A top gifter who is not a bouncer or top streamer gets the gift
     * badge as secondary.
     */
    override fun getIconSecondary(primaryIcon: Int): Int {
        val p: SnsChatParticipant = participant
        // Secondary badge must differ from the primary one
        return when {
            p.isBouncer() && primaryIcon != R.drawable.sns_ic_bc_badge_bouncer -> R.drawable.sns_ic_bc_badge_bouncer
            p.hasBadgeType("topStreamer") && primaryIcon != R.drawable.sns_ic_bc_badge_top -> R.drawable.sns_ic_bc_badge_top
            hasSentGift() && primaryIcon != R.drawable.sns_ic_bc_badge_gift -> R.drawable.sns_ic_bc_badge_gift
            else -> 0
        }
    }

    override fun shouldShowIcon(): Boolean = true

    override fun getMessage(): String? = messageText
    /**
     * False for both a null and an empty URL, so only a usable URL shows the gift image.
     */
    override fun showGift(): Boolean {
        return !giftUrl.isNullOrEmpty()
    }

    override fun hasSentGift() = true

    @ColorRes
    override fun getNameTextColor(): Int {
        val p: SnsChatParticipant = participant
        return if (p.isBouncer()) {
            R.color.sns_bouncer
        } else {
            // A non-bouncer's name uses the gift colour, while the message body uses the separate
            // gift text colour.
            R.color.sns_broadcast_gift_msg
        }
    }

    @ColorRes
    override fun getMessageTextColor() = R.color.sns_broadcast_gift_msg_text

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
    /**
     * Changes the options object passed in, not a copy held by this message.
     */
    override fun setViewerLevel(level: Level) {
        this.chatMessageOptions.viewerLevel = level
    }

    override fun toString(): String {
        return snsGiftMessage.toString()
    }
}
