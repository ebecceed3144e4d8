/*
 * Gson model of a rewards payload: a list of reward responses plus custom parameters read from the
 * JSON key customParams.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

@Deprecated("Will be removed once the new config endpoint is established.")
data class TmgRewards(
    @SerializedName("rewards") val rewards: List<TmgRewardResponse>,
    @SerializedName("customParams") val tmgCustomParams: TmgCustomParams
)
