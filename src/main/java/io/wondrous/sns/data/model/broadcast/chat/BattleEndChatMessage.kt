/*
 * Chat message whose shown text is the given battle-end message.
 */
package io.wondrous.sns.data.model.broadcast.chat

data class BattleEndChatMessage(val battleMessage: String) : ChatMessage {
    override fun getMessage() = battleMessage
}
