/*
 * A Gson-mapped message payload with a nullable participant id and two float values,
 * loveOmeterRating and oneVoteInPercents.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgNextDateLoveMeterUpdatedMessage(
        @SerializedName("participantId")
        val participantId: String?,
        @SerializedName("loveOmeterRating")
        val loveOmeterRating: Float,
        @SerializedName("oneVoteInPercents")
        val oneVoteInPercents: Float
) : TmgNextDateMessage()
