/*
 * Links a user to a contest, with a position that may be null.
 */
package io.wondrous.sns.data.contests

data class SnsUserContest(
        val userId: String,
        val position: Int?,
        val contest: SnsContest
)
