/*
 * Gson model carrying the caller's position after joining a date queue.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgJoinToDateQueueResponse(
    @SerializedName("positionInQueue") val positionInQueue: Int
)
