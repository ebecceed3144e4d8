/*
 * JSON request body with one field, the broadcast ID, sent under "broadcastId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgBlurEndRequest (
        @SerializedName("broadcastId")
        val broadcastId: String
)
