/*
 * Enumerates nine gift category constants, each with an ordinal in declaration order.
 */
package io.wondrous.sns.data.model.gifts

enum class GiftCategory {
    BATTLES,
    CHAT,
    FREE,
    LOVE_TESTER,
    MYSTERY_WHEEL,
    PREMIUM_SUBSCRIPTION,
    STANDARD,
    VIDEO,
    VIDEO_CHAT
}
