/*
 * Callout content deserialized by Gson, where title and text each arrive as string-to-string maps
 * under their JSON keys.
 */
package io.wondrous.sns.data.offers

import com.google.gson.annotations.SerializedName

data class TmgSpecialOfferCallout(
    /**
     * Callout title.
     */
    @SerializedName("title")
    val title: Map<String, String>,
    /**
     * Callout text.
     */
    @SerializedName("text")
    val text: Map<String, String>
)
