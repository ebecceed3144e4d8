/*
 * Holds follower and following counts; each defaults to -1, not zero, when omitted.
 */
package io.wondrous.sns.data.model

data class SnsFollowCounts(
    val followers: Int = -1,
    val following: Int = -1
)
