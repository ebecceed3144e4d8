/*
 * Request body that pairs a liveness provider name with face-map data, which Gson writes under the
 * keys provider and data.
 */
package io.wondrous.sns.api.tmg.verification.request

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.verification.model.FaceMapData

data class TmgLivenessRequest(
    @SerializedName("provider") val provider: String,
    @SerializedName("data") val data: FaceMapData
)
