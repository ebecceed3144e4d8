/*
 * Wraps a non-null string and returns it as is; as a data class, two messages are equal when their
 * text is.
 */
package io.wondrous.sns.data.model.broadcast.chat

/**
 * The chat line that tells how a treasure drop ended.
 */
data class TreasureDropEndChatMessage(private val message: String) : ChatMessage {
    override fun getMessage() = message
}
