/*
 * Battle states keyed by their API string.
 */
package io.wondrous.sns.data.model.battles

enum class BattleState(val apiValue: String) {
    CREATED("created"),
    PENDING("pending"),
    ACTIVE("active"),
    COOLDOWN("cooldown"),
    ENDED("ended"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun from(value: Any?): BattleState {
            // Any value matching no apiValue, null included, resolves to UNKNOWN; from("cooldown")
            // gives COOLDOWN.
            return values().firstOrNull {
                it.apiValue == value
            } ?: UNKNOWN
        }
    }
}
