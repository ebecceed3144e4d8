/*
 * Describes one provider entry that Gson parses from JSON. Besides the TmgRewardResponse fields,
 * it carries a blocked reason, available views, a reward amount, a recheck delay in seconds and an
 * ad unit id.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

@Deprecated("Will be removed once the new config endpoint is established.")
data class TmgMopubResponse(
    @SerializedName("provider")
    override val provider: String,

    @SerializedName("priority")
    override val priority: Int,

    @SerializedName("offerText")
    override val offerText: String,

    @SerializedName("category")
    override val category: String,

    @SerializedName("blockedReason")
    val blockedReason: String,

    @SerializedName("availableViews")
    val availableViews: Int,

    @SerializedName("secondsToNextCheck")
    val secondsToNextCheck: Int,

    @SerializedName("amount")
    val amount: Int,

    @SerializedName("enabled")
    override val enabled: Boolean,

    @SerializedName("adUnitId")
    val adUnitId: String
) : TmgRewardResponse {

    companion object {
        /**
         * A compile-time constant tag for this type, usable in annotations and when branches.
         */
        const val TYPE = "mopub"
    }
}
