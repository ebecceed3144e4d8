/*
 * Wraps the JSON Galleries array as a list of Gallery records.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Galleries(
    @SerializedName("Galleries") val Galleries: List<Gallery>
)
