/*
 * Bundles a challenger's mini profile, challenge id, tag and win count, which defaults to zero.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.SnsMiniProfile

data class BattleChallengerProfile(
    val miniProfile: SnsMiniProfile,
    val challengeId: String,
    val tag: SnsTag,
    val wins: Int = 0
)
