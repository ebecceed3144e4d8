/*
 * Gson sends giftCardId under the JSON key "giftId", and getType tags this NearbyMessage as
 * "sentGiftCard".
 */
package io.wondrous.sns.nextdate.datenight

import com.google.gson.annotations.SerializedName

data class GiftCardNearbyMessage(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("giftId")
    val giftCardId: String
) : NearbyMessage {


    override fun getType(): String {
        return "sentGiftCard"
    }
}
