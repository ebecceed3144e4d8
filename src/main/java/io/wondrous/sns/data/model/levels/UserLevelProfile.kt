/*
 * Groups a user's streamer and viewer level progress; either side may be null.
 */
package io.wondrous.sns.data.model.levels

data class UserLevelProfile(
    val streamer: UserLevel?,
    val viewer: UserLevel?
)
