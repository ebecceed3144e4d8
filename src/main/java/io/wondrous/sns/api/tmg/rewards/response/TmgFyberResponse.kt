/*
 * Describes one provider entry that Gson parses from JSON. Besides the TmgRewardResponse fields,
 * it adds an appKey and an adUnitId.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

@Deprecated("Will be removed once the new config endpoint is established.")
data class TmgFyberResponse(
    @SerializedName("provider")
    override val provider: String,

    @SerializedName("appKey")
    val appKey: String,

    @SerializedName("priority")
    override val priority: Int,

    @SerializedName("offerText")
    override val offerText: String,

    @SerializedName("category")
    override val category: String,

    @SerializedName("enabled")
    override val enabled: Boolean,

    @SerializedName("adUnitId")
    val adUnitId: String
) : TmgRewardResponse {

    companion object {
        /**
         * A compile-time constant, so this tag can be used in annotations and when branches
         * without an instance.
         */
        const val TYPE = "fyber"
    }
}
