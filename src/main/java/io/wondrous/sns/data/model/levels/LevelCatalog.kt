/*
 * Keeps separate level lists for streamers and viewers.
 */
package io.wondrous.sns.data.model.levels

data class LevelCatalog(
    val streamer: List<Level>,
    val viewer: List<Level>
)
