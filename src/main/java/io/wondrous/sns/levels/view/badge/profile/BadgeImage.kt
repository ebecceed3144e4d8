package io.wondrous.sns.levels.view.badge.profile

import com.google.gson.annotations.SerializedName

data class BadgeImage(
    @SerializedName("path") val path: String,
    @SerializedName("anchor") private val anchor: String?
) {
    /**
     * Anchors for an image position ordered by x and y with undefined values defaulting to `left` and `top`
     * respectively.
     */
    val anchors: List<String> get() = anchor?.split("-") ?: listOf("left", "top") // default left top
}
