/*
 * A battle with timing defaults and exactly two streamers, split into left and right.
 */
package io.wondrous.sns.data.model.battles

data class SnsBattle(
    val battleId: String,
    val tag: SnsTag,
    val state: BattleState,
    val roundDurationSeconds: Int = 60,
    val timeRemainingPillDurationSeconds: Int = 15,
    val cooldownSeconds: Int = 10,
    val roundStartTime: Long = 0,
    val roundEndTime: Long = 0,
    val streamers: List<BattleStreamer>
) {
    init {
        // Throws IllegalArgumentException unless there are exactly two streamers; it runs before
        // the properties below, so indexes 0 and 1 stay in range.
        require(streamers.size == 2)
    }

    val leftStreamer: BattleStreamer = streamers[0]
    val rightStreamer: BattleStreamer = streamers[1]
}
