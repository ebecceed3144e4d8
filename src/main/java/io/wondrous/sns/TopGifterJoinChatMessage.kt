/*
 * JoinChatMessage variant for top gifters that adds a mutable hasAnimated flag, false until a
 * caller sets it.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

class TopGifterJoinChatMessage(
    message: SnsChatMessage,
    messageText: String?,
    chatMessageOptions: ChatMessageOptions
) : JoinChatMessage(message, messageText, chatMessageOptions) {

    /* ever animated */
    var hasAnimated = false
}
