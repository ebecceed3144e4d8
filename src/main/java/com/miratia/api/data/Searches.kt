/*
 * Wraps the list of Search objects under the JSON key Searches.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Searches(

    @SerializedName("Searches")
    val searches: List<Search>

)
