/*
 * Shows a horizontal row of at most three top-fan items. Each setTopFans call rebuilds the row
 * from scratch. Every item is inflated separately, gets a profile photo or the default picture,
 * and gets a cup label chosen by its position in the list.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.metadata.StreamerProfile.LeaderboardItem
import io.wondrous.sns.util.extensions.inflate

class LiveToolsTopFansView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Clearing first keeps repeated calls from piling up items. With five fans only indices 0 to 2
     * are added, and an empty list leaves the row empty.
     */
    fun setTopFans(imageLoader: SnsImageLoader, topFans: List<LeaderboardItem>) {
        removeAllViews()
        for (i in 0 until Math.min(topFans.size, MAX_FANS_COUNT)) {
            addView(createTopFanItemView(imageLoader, topFans[i], i))
        }
    }

    private fun createTopFanItemView(
        imageLoader: SnsImageLoader,
        topFan: LeaderboardItem,
        position: Int
    ): View {
        val view = inflate(R.layout.sns_live_tools_top_fan_item, false)
        val photo = view.findViewById<ImageView>(R.id.sns_live_tools_top_fan_photo)
        setTopFanPhoto(imageLoader, photo, topFan)

        val label = view.findViewById<ImageView>(R.id.sns_live_tools_top_fan_position_label)
        setTopFanPositionLabel(label, position)
        return view
    }

    private fun setTopFanPhoto(imageLoader: SnsImageLoader, image: ImageView, topFan: LeaderboardItem) {
        // The default picture is used when there is no first image, its square URL is null, or
        // that URL is empty. Otherwise get(0) is already known to exist.
        if (topFan.user.profileImages.firstOrNull()?.square?.isEmpty() != false) {
            image.setImageResource(R.drawable.sns_ic_default_profile_50_normal)
        } else {
            imageLoader.loadImage(topFan.user.profileImages.get(0)?.square, image, OPTIONS)
        }
    }

    private fun setTopFanPositionLabel(fanPositionLabel: ImageView, position: Int) {
        // Position 0 gets gold and 1 gets silver. Because of the cap, else is reached only by
        // position 2.
        fanPositionLabel.setImageResource(
            when (position) {
                0 -> R.drawable.sns_ic_top_gold_cup
                1 -> R.drawable.sns_ic_top_silver_cup
                else -> R.drawable.sns_ic_top_bronze_cup
            }
        )
    }

    companion object {
        const val MAX_FANS_COUNT = 3
        /**
         * Rounded loading whose error image is the same default used for missing photos.
         */
        val OPTIONS = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50_normal)
            .build()
    }
}
