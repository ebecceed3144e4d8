/*
 * Next-date message for a contestant's start, wrapping the contestant data found under the JSON
 * "data" key.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData

data class TmgNextDateContestantStartMessage(

    @SerializedName("data")
    val data: TmgNextDateContestantData

) : TmgNextDateMessage()
