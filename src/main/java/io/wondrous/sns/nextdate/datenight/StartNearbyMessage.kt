/*
 * Start payload carrying id, claimId and time. The SerializedName keys fix the JSON names that
 * both devices must agree on.
 */
package io.wondrous.sns.nextdate.datenight

import com.google.gson.annotations.SerializedName

data class StartNearbyMessage(
        @SerializedName("id") val networkUserId: String,
        @SerializedName("claimId") val claimId: String,
        @SerializedName("time") val startTime: Long
) : NearbyMessage {

    override fun getType() = NearbyMessage.MESSAGE_TYPE_START
}
