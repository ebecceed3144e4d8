/*
 * Gson wrapper that unpacks the list found under the JSON key Likes.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Likes(
    @SerializedName("Likes") val likes: List<Like>
)
