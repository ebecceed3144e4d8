/*
 * Describes one promotion requirement as a type string and an integer minimumDuration.
 */
package io.wondrous.sns.api.tmg.promotion.model

import com.google.gson.annotations.SerializedName

data class TmgPromotionRequirements(
        @SerializedName("type")
        val type: String,
        @SerializedName("minimumDuration")
        val minimumDuration: Int)
