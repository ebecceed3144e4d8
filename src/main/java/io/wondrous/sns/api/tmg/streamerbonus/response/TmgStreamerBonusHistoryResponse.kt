/*
 * Models one page of bonus history: a list of reward entries plus paging metadata.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class TmgStreamerBonusHistoryResponse(
    @SerializedName("rewards")
    val rewards: List<BonusHistoryMonthData>,

    @SerializedName("metadata")
    val metadata: Metadata
)
