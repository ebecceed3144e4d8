/*
 * Battle end reasons keyed by API value; from() falls back to UNKNOWN on no match.
 */
package io.wondrous.sns.data.model.battles

enum class BattleEndReason(val apiValue: String?) {
    /**
     * A null value matches here, so an absent reason counts as normal.
     */
    NORMAL(null),
    MAINTENANCE("maintenance"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun from(value: Any?): BattleEndReason {
            return values().firstOrNull {
                it.apiValue == value
            } ?: UNKNOWN
        }
    }
}
