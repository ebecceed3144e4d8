/*
 * Stream description chat line with the poster's name and optional avatar; toString is the text.
 */
package io.wondrous.sns.data.model.broadcast.chat

data class StreamDescriptionChatMessage(
    private val message: String,
    val fullName: String,
    val avatar: String?
) : ChatMessage {
    override fun getMessage() = message
    override fun toString(): String = message
}
