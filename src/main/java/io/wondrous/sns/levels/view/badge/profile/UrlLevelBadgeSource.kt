/*
 * Level badge source that pairs a URL string with the LevelUrlResolver it overrides.
 */
package io.wondrous.sns.levels.view.badge.profile

data class UrlLevelBadgeSource(
    val url: String,
    override val resolver: LevelUrlResolver
) : LevelBadgeSource()
