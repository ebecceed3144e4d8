/*
 * Reasons for moving to the next broadcast, each with its tracking string.
 */
package io.wondrous.sns

enum class NextBroadcastReason(val trackingValue: String) {
    REASON_NEXT_BUTTON("next button"),
    REASON_SWIPE("swipe"),
    REASON_NEW_INTENT("new intent"),
    REASON_TIMED_OUT("timed out"),
    REASON_BLOCKED("blocked"),
    REASON_UNEXPECTED_END("unexpected error"),
    /**
     * Shares its tracking value with REASON_UNEXPECTED_END.
     */
    REASON_LOAD_ERROR("unexpected error"),
    REASON_UNKNOWN("unknown"),
}
