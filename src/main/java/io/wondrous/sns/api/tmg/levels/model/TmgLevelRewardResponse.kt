/*
 * One reward of a level. Its private image path becomes a URL through TmgLevelUrl.formatUrl, or
 * null when there is no base.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelRewardResponse(
    @SerializedName("text")
    val localizedName: String,
    @SerializedName("imageUrl")
    private val imagePath: String
) {

    fun imageUrl(baseUrl: String?, dpi: String) = TmgLevelUrl.formatUrl(baseUrl, imagePath, dpi)

}
