/*
 * Contract for a challenge message: challenger user, tag and win count.
 */
package io.wondrous.sns.data.model.battles

interface BattleChallengeMessage {
    val challengeId: String
    val userId: String
    val tag: String
    val winsCount: Int
}
