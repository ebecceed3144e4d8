/*
 * JSON request body naming a card ID, a recipient email and a participant's user network ID, all
 * as non-null strings.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgDateNightSendGiftRequest (
        @SerializedName("cardId")
        val cardId: String,
        @SerializedName("recipientEmail")
        val recipientEmail: String,
        @SerializedName("participantUserNetworkId")
        val participantUserNetworkId: String
)
