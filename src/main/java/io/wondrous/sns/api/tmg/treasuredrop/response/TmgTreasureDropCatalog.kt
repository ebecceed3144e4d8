/*
 * Gson model that unwraps the nested "treasuredrop" object so callers can read its option list
 * directly.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

class TmgTreasureDropCatalog(
        @SerializedName("treasuredrop") private val treasuredrop: TmgTreasureDropCatalogOptions
) {
    val options: List<TmgTreasureDropOption> get() = treasuredrop.options
}
