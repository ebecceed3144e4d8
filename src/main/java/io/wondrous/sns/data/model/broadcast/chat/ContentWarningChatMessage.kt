/*
 * Content-warning chat line, compared by identity; toString falls back to default when null.
 */
package io.wondrous.sns.data.model.broadcast.chat

class ContentWarningChatMessage(
    private val warning: String?
) : ChatMessage {

    override fun getMessage() = warning
    override fun toString() = warning ?: super.toString()
}
