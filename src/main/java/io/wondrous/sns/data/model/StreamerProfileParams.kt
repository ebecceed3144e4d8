/*
 * Profile parameters, each carrying a string value; TOP_FANS carries top3 rather than its own
 * name.
 */
package io.wondrous.sns.data.model

enum class StreamerProfileParams(val value: String) {
    TOP_FANS("top3"),
    BALANCE("balance"),
    BROADCAST("broadcast"),
    COUNTERS("counters"),
    LEVEL("level"),
    BATTLES("battles")
}
