/*
 * Computes when a battle's round plus cooldown ends, summing second-based values before converting
 * the total to milliseconds.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class BattleEndTimeResolver @Inject constructor() {

    /**
     * Example: start 100, round 60 and cooldown 10 seconds give 170 seconds, returned as 170000
     * ms.
     */
    fun resolveWithRoundStartTime(roundStartTime: Long, battle: SnsBattle) = TimeUnit.SECONDS.toMillis(
            roundStartTime + battle.roundDurationSeconds + battle.cooldownSeconds
    )

    fun resolveWithRoundEndTime(battle: SnsBattle) = battle.run {
        TimeUnit.SECONDS.toMillis(
                roundEndTime + cooldownSeconds
        )
    }

}
