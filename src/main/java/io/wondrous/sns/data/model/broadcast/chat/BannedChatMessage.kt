/*
 * Ban notice chat line; toString falls back to default when text is null.
 */
package io.wondrous.sns.data.model.broadcast.chat

data class BannedChatMessage(private val message: String?) : ChatMessage {
    override fun getMessage() = message
    override fun toString() = message ?: super.toString()
}
