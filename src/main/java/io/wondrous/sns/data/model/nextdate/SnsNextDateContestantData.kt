/*
 * Carries one contestant's identity, photo, remaining seconds, nullable date-match flag and vote
 * figures in read-only properties, with no logic.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.ProfilePhoto

data class SnsNextDateContestantData(
        val userNetworkId: String,
        val streamClientId: Int,
        val timeLeftSeconds: Long,
        val firstName: String,
        val fullName: String,
        val image: ProfilePhoto,
        val dateMatch: Boolean?,
        val loveMeterRating: Float,
        val availableVotes: Int,
        val oneVoteInPercents: Float
)
