/*
 * Gson-serializable nearby message of type "cancel" carrying one session id.
 */
package io.wondrous.sns.nextdate.datenight

import com.google.gson.annotations.SerializedName

data class CancelNearbyMessage(
    @SerializedName("sessionId")
    val sessionId: String
) : NearbyMessage {
    override fun getType() = "cancel"
}
