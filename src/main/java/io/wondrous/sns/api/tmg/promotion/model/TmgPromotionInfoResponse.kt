/*
 * Carries a promotion's status string with an optional requirements list and award.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

/**
 * requirements and award default to null, so callers must handle both being absent.
 */
data class TmgPromotionInfoResponse(
        @SerializedName("status")
        val status: String,

        @SerializedName("requirements")
        val requirements: List<TmgPromotionRequirements>? = null,

        @SerializedName("award")
        val award: TmgPromotionAward? = null)
