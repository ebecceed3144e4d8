/*
 * Both toggles default to off; roundTimeButtonIndex has no default and must be passed.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateFiltersConfig(
        val isBlindModeEnabled: Boolean = false,
        val isRoundTimeEnabled: Boolean = false,
        val roundTimeButtonIndex: Int
)
