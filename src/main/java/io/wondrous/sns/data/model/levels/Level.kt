/*
 * Models one level on a points ladder, with rewards that switch from locked to unlocked at its
 * threshold and image URLs built from a size template.
 */
package io.wondrous.sns.data.model.levels

data class Level(
    val id: String,
    val name: String,
    val shortName: String,
    val milestoneText: String,
    val group: LevelGroup,
    val pointsRequired: Long,
    private val imageUrl: String? = null,
    val levelUpAnimationUrl: String? = null,
    val badgeJsonUrl: String? = null,
    val rewardsLocked: List<LevelRewardItem> = emptyList(),
    val rewardsUnlocked: List<LevelRewardItem> = emptyList(),
) : Comparable<Level> {
    val isHidden: Boolean = group.isHidden
    val visibleInChat: Boolean = group.displayInChat

    /**
     * Compares by pointsRequired only, so levels with equal points compare as 0.
     */
    override fun compareTo(other: Level): Int = when {
        pointsRequired < other.pointsRequired -> -1
        pointsRequired == other.pointsRequired -> 0
        else -> 1
    }

    fun rewardsForPoints(userPoints: Long): List<LevelRewardItem> {
        // Inclusive: with pointsRequired 500, 500 points gives rewardsUnlocked and 499 gives
        // rewardsLocked.
        return if (userPoints >= pointsRequired) rewardsUnlocked else rewardsLocked
    }

    fun getSmallImageUrl(): String? = getImageUrl("small")
    fun getMediumImageUrl() = getImageUrl("medium")
    fun getLargeImageUrl() = getImageUrl("large")

    /**
     * Replaces {SIZE_CLASS} with the aspect, so a/{SIZE_CLASS}.png becomes a/small.png.
     */
    private fun getImageUrl(aspect: String): String? = imageUrl?.replace("{SIZE_CLASS}", aspect)
}
