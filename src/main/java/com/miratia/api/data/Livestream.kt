/*
 * Gson model for a livestream response carrying a Status, numeric ID and access token.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Livestream(
    @SerializedName("Status") val status: Status,
    @SerializedName("LiveStreamID") val id: Int,
    @SerializedName("AccessToken") val accessToken: String
)
