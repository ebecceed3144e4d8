/*
 * Gson model of one experiment entry: its name and the assigned phase and variant numbers.
 */
package io.wondrous.sns.api.tmg.config.internal

import com.google.gson.annotations.SerializedName

data class TmgExperimentInfo constructor(

    @SerializedName("experimentName")
    val name: String,

    @SerializedName("phaseId")
    val phaseId: Int,

    @SerializedName("variantId")
    val variantId: Int
)
