/*
 * Inner "treasuredrop" object whose "variants" JSON array is exposed to Kotlin as options.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropCatalogOptions(
        @SerializedName("variants") val options: List<TmgTreasureDropOption>
)
