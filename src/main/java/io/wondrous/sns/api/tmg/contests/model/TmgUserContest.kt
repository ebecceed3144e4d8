/*
 * Links a user to a contest, with a nullable position in it.
 */
package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

data class TmgUserContest(

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("contest")
    val contest: TmgContest
)
