/*
 * Holds a contest's identity, networks and time window, and derives its remaining time from a time
 * the caller supplies.
 */
package io.wondrous.sns.data.contests

data class SnsContest(
        val id: String,
        val name: String,
        val networks: List<String> = emptyList(),
        val startTimeMs: Long,
        val endTimeMs: Long,
        val style: SnsContestStyle
) {

    fun isActive(currentTime: Long) = remainingTimeMs(currentTime) > 0L

    /**
     * The result is clamped at zero: with endTimeMs 1000 and currentTime 1500 it returns 0, so
     * isActive turns false.
     */
    fun remainingTimeMs(currentTime: Long) = Math.max(0L, endTimeMs - currentTime)
}
