/*
 * Request body carrying the phase and variant ids to record for an assignment.
 */
package io.wondrous.sns.api.tmg.config.request

import com.google.gson.annotations.SerializedName

data class TmgExperimentAssignmentRequest constructor(

    @SerializedName("phaseId")
    val phaseId: Int,

    @SerializedName("variantId")
    val variantId: Int
)
