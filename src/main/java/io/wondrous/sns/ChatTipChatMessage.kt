/*
 * Builds a chat message that holds one tip string, picked at random from string resources. When
 * gifts are enabled, the pool is the four base tips plus tips 5 and 6.
 */
package io.wondrous.sns

import android.content.res.Resources

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage

class ChatTipChatMessage(private val messageText: String?) : ChatMessage {
    override fun getMessage(): String? = messageText

    /**
     * Falls back to the default object string when the text is null.
     */
    override fun toString(): String = message ?: super.toString()

    companion object {
        private val CHAT_TIPS = intArrayOf(
            R.string.sns_broadcast_tip_1,
            R.string.sns_broadcast_tip_2,
            R.string.sns_broadcast_tip_3,
            R.string.sns_broadcast_tip_4
        )

        private val CHAT_TIPS_WITH_GIFTS = intArrayOf(
            R.string.sns_broadcast_tip_1,
            R.string.sns_broadcast_tip_2,
            R.string.sns_broadcast_tip_3,
            R.string.sns_broadcast_tip_4,
            R.string.sns_broadcast_tip_5,
            R.string.sns_broadcast_tip_6
        )

        @JvmStatic
        fun getChatTip(res: Resources, withGifts: Boolean): ChatMessage {
            // random() picks evenly from the chosen array, and neither array is empty, so it
            // cannot throw.
            val randomTip = if (withGifts) CHAT_TIPS_WITH_GIFTS.random() else CHAT_TIPS.random()
            return ChatTipChatMessage(res.getString(randomTip))
        }
    }
}
