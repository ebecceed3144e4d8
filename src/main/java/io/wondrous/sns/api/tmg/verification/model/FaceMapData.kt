/*
 * Gson model that carries the face map string under the JSON key "faceMap".
 */
package io.wondrous.sns.api.tmg.verification.model

import com.google.gson.annotations.SerializedName

data class FaceMapData(

    @SerializedName("faceMap")
    val faceMapHash: String
)
