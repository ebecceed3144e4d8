/*
 * Two states: DEFAULT has ordinal 0 and NEXT_DATE_ACTIVATED ordinal 1, so reordering them changes
 * the level.
 */
package io.wondrous.sns.nextdate

/**
 * Levels of the broadcast info background; the ordinal is the drawable level.
 */
enum class BroadcastInfoBackgroundLevel {
    DEFAULT,
    NEXT_DATE_ACTIVATED
}
