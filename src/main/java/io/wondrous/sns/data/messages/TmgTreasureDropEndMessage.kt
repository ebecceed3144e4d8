/*
 * Signals the end of a treasure drop, carrying only its treasureDropId, which overrides a member
 * declared in a supertype.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.treasuredrop.TreasureDropMessage

data class TmgTreasureDropEndMessage(
    @SerializedName("treasureDropId") override val treasureDropId: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropMessage
