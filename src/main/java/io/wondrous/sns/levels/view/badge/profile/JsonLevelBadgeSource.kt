package io.wondrous.sns.levels.view.badge.profile

/**
 * This LevelBadgeSource allows you to pass through a JSON string directly.
 */
data class JsonLevelBadgeSource(val json: String, override val resolver: LevelUrlResolver) : LevelBadgeSource()
