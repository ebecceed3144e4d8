/*
 * Holds a non-null text and returns it unchanged from getMessage.
 */
package io.wondrous.sns.data.model.broadcast.chat

/**
 * A chat line posted by the moderation bot.
 */
data class ModbotChatMessage(private val message: String) : ChatMessage {
    override fun getMessage() = message
}
