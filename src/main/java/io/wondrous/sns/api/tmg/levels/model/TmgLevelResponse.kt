/*
 * Holds one level as Gson reads it from the JSON keys in the annotations. The image, level-up
 * animation and badge placement paths stay private. Callers get full URLs only through the three
 * methods, which pass each path to TmgLevelUrl.formatUrl with a base and DPI that the caller
 * supplies.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("displayName")
    val localizedName: String,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("milestoneText")
    val milestoneText: String,
    @SerializedName("experience")
    val pointsRequired: Long,
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("imageUrl")
    private val imagePath: String,
    @SerializedName("levelUpAnimationUrl")
    private val levelUpAnimationPath: String? = null,
    @SerializedName("badgePlacementUrl")
    private val badgePlacementPath: String? = null,
    @SerializedName("rewardActual")
    val unlockedRewards: List<TmgLevelRewardResponse> = emptyList(),
    @SerializedName("rewardHints")
    val lockedRewards: List<TmgLevelRewardResponse> = emptyList()
) {

    /**
     * Returns null only when baseUrl is null, because imagePath is declared non-null.
     */
    fun imageUrl(baseUrl: String?, dpi: String) = TmgLevelUrl.formatUrl(baseUrl, imagePath, dpi)

    /**
     * This and badgePlacementUrl also return null when the response left their path out.
     */
    fun levelUpAnimationUrl(baseUrl: String?, dpi: String) = TmgLevelUrl.formatUrl(baseUrl, levelUpAnimationPath, dpi)

    fun badgePlacementUrl(baseUrl: String?, dpi: String) = TmgLevelUrl.formatUrl(baseUrl, badgePlacementPath, dpi)
}
