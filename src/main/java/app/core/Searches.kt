/*
 * Gson wrapper reading the JSON key "Searches" as a list of filters.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Searches(
    @SerializedName("Searches")
    var searches: List<SearchFilterBase>
)
