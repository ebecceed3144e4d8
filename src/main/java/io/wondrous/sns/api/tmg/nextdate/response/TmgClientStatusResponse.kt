/*
 * Client status mapped by Gson: whether it was a participant and its place in the queue.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgClientStatusResponse(
    @SerializedName("wasParticipant")
    val wasParticipant: Boolean,
    @SerializedName("numberInQueue")
    val numberInQueue: Int
)
