package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

/**
 * A [io.wondrous.sns.data.model.SnsChatMessage] for Users joining the broadcast and who are bouncers
 *
 * @param message           The wrapped [SnsChatMessage] how this class decorates
 * @param messageText       The text shown for this message
 */
class BouncerJoinChatMessage(
    message: SnsChatMessage,
    messageText: String?,
    chatMessageOptions: ChatMessageOptions
) : JoinChatMessage(message, messageText, chatMessageOptions)
