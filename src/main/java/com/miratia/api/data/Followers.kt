/*
 * Wraps the JSON Users array as a list of UserSummary entries.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Followers(
    @SerializedName("Users") val users: List<UserSummary>
)
