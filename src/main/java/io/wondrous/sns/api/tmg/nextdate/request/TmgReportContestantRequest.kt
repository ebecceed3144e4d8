package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgReportContestantRequest(
        @SerializedName("reportedUserNetworkId")
        val reportedUserNetworkId: String,
        @SerializedName("chatParticipantId")
        val chatParticipantId: String?,
        @SerializedName("streamClientId")
        val streamClientId: String,
        @SerializedName("broadcastId")
        val broadcastId: String
)
