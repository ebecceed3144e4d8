/*
 * Holds why the viewer is moving to another broadcast and derives, once at construction, where
 * they should go next.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.NextBroadcastDestination
import io.wondrous.sns.NextBroadcastReason

data class NextBroadcastEvent(
    val reason: NextBroadcastReason,
    private val isAutoNextEnabled: Boolean
) {
    /**
     * With auto-next on, every reason gives AUTO_NEXT; otherwise REASON_BLOCKED exits, the four
     * failure-like reasons show END_SCREEN, and all others fall back to AUTO_NEXT.
     */
    val nextDestination: NextBroadcastDestination = when {
        isAutoNextEnabled -> NextBroadcastDestination.AUTO_NEXT
        else -> when (reason) {
            NextBroadcastReason.REASON_TIMED_OUT,
            NextBroadcastReason.REASON_UNEXPECTED_END,
            NextBroadcastReason.REASON_LOAD_ERROR,
            NextBroadcastReason.REASON_UNKNOWN -> NextBroadcastDestination.END_SCREEN
            NextBroadcastReason.REASON_BLOCKED -> NextBroadcastDestination.EXIT
            else -> NextBroadcastDestination.AUTO_NEXT
        }
    }
}
