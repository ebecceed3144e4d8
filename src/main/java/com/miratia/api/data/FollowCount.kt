/*
 * Holds follower and following counts as two integers read from JSON.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class FollowCount(
    @SerializedName("Followers") val followers: Int,
    @SerializedName("Following") val following: Int
)
