package io.wondrous.sns.data.config

/**
 * Exposes the private thresholds only through the BroadcastChatConfig properties, keeping the
 * constructor names internal.
 */
data class PublicChatConfig(
    private val duplicateThreshold: Int,
    private val maxGiftMessages: Int,
    val isGiftMessageSuppressionEnabled: Boolean,
    val characterLimit: Int
) : BroadcastChatConfig {
    override val duplicateMessageThreshold: Int
        get() = duplicateThreshold

    override val maxGiftMessagesInChatThreshold: Int
        get() = maxGiftMessages
}
