/*
 * Holds the Results list of Photo together with the boolean read from the More key.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Photos(@SerializedName("Results") val results: List<Photo>,
                  @SerializedName("More") val more: Boolean)
