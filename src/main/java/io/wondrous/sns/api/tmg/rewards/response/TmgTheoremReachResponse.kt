/*
 * Gson model of one reward provider entry, filling the shared TmgRewardResponse properties from
 * JSON and adding an app key and an ad unit id of its own.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

@Deprecated("Will be removed once the new config endpoint is established.")
data class TmgTheoremReachResponse(
    @SerializedName("provider") override val provider: String,
    @SerializedName("appKey") val appKey: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("offerText") override val offerText: String,
    @SerializedName("category") override val category: String,
    @SerializedName("enabled") override val enabled: Boolean,
    @SerializedName("adUnitId") val adUnitId: String
): TmgRewardResponse {
    companion object {
        /**
         * Compile-time constant type tag for this response kind, readable without an instance.
         */
        const val TYPE = "theoremreach"
    }
}
