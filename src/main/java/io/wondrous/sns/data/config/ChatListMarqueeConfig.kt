/*
 * Chat list marquee settings where only type is mutable; the six trailing fields have defaults, so
 * callers may leave them out.
 */
package io.wondrous.sns.data.config

data class ChatListMarqueeConfig(
        val enabled: Boolean,
        val size: Int,
        val minCount: Int,
        var type: String,
        val headersEnabled: Boolean = false,
        val displaySize: Int = 110,
        val showBattles: Boolean = false,
        val nextDateDecorationEnabled: Boolean = false,
        val blindDateEnabled: Boolean = false,
        val streamerAgeEnabled: Boolean = false
)
