package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

internal data class TmgSkipLineNextDateRequest(
        @SerializedName("broadcastId") val broadcastId: String
)
