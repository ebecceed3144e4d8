/*
 * Data-class exception that keeps the daily skip cap, though its message stays fixed whatever that
 * cap is.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

data class BattleSkipException(val maxSkipsPerDay: Int) : SnsException("You reached your maximum skips for the day")
