/*
 * Holds public chat limits and exposes the two private thresholds only through the
 * BroadcastChatConfig getters it overrides.
 */
package io.wondrous.sns.data.config

data class PublicChatConfig(
    private val duplicateThreshold: Int,
    private val maxGiftMessages: Int,
    val isGiftMessageSuppressionEnabled: Boolean,
    val characterLimit: Int
) : BroadcastChatConfig {
    override fun getDuplicateMessageThreshold(): Int = duplicateThreshold

    override fun getMaxGiftMessagesInChatThreshold(): Int = maxGiftMessages
}
