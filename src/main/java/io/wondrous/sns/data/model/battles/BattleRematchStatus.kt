/*
 * Rematch statuses keyed by their API string.
 */
package io.wondrous.sns.data.model.battles

enum class BattleRematchStatus(val apiValue: String) {
    UNKNOWN("unknown"),
    RESET("reset"),
    REQUESTED("requested"),
    ACCEPTED("accepted"),
    DECLINED("declined");

    companion object {
        @JvmStatic
        fun from(value: Any?) : BattleRematchStatus {
            // Compares with equals, so null, non-string or unlisted values all give UNKNOWN;
            // from("accepted") gives ACCEPTED.
            return values().firstOrNull {
                it.apiValue == value
            } ?: UNKNOWN
        }
    }
}
