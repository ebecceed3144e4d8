/*
 * Wraps the user's contest entries that GET /contests/users/{userId} returns under the key items.
 */
package io.wondrous.sns.api.tmg.contests.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest

class TmgUserContestResponse(

    @SerializedName("items")
    val items: List<TmgUserContest>
)
