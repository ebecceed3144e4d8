/*
 * Lists where the viewer goes after a broadcast ends.
 */
package io.wondrous.sns

enum class NextBroadcastDestination {
    AUTO_NEXT,
    END_SCREEN,
    EXIT
}
