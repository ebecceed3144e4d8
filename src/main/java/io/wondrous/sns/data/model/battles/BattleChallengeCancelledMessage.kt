/*
 * Contract for a message that names a cancelled battle challenge.
 */
package io.wondrous.sns.data.model.battles

interface BattleChallengeCancelledMessage {
    val challengeId: String
}
