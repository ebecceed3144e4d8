package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Rect

import com.google.gson.annotations.SerializedName
import com.meetme.util.android.inset as addInsets

/**
 * A profile badge parsed from json.
 */
data class ProfileBadge(
    @SerializedName("images") val images: List<BadgeImage>,
    @SerializedName("foregrounds") val foregrounds: List<BadgeForeground>
) {
    /**
     * Calculates the sum of all insets.
     */
    fun contentInset(): Rect {
        val rect = Rect()
        foregrounds.mapNotNull { it.inset }.forEach { rect.addInsets(it) }
        return rect
    }
}
