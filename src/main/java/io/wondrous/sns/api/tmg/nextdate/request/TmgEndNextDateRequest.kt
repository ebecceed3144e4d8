/*
 * JSON request body holding only a broadcast ID, sent under "broadcastId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgEndNextDateRequest(
    @SerializedName("broadcastId")
    val broadcastId: String
)
