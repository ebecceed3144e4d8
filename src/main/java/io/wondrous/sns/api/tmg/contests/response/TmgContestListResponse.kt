/*
 * Wraps the contest list that GET /contests returns under the JSON key items.
 */
package io.wondrous.sns.api.tmg.contests.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.contests.model.TmgContest

class TmgContestListResponse(

    @SerializedName("items")
    val items: List<TmgContest>
)
