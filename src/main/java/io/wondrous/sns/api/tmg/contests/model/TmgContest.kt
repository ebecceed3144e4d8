/*
 * Gson model of one contest from the contests endpoints: startDateMs and endDateMs are Long
 * millisecond values, and the JSON key styling fills style.
 */
package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

data class TmgContest(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("networks")
    val networks: List<String> = emptyList(),

    @SerializedName("startDateMs")
    val startDateMs: Long,

    @SerializedName("endDateMs")
    val endDateMs: Long,

    @SerializedName("styling")
    val style: TmgContestStyling
)
