/*
 * Immutable contest settings; unset arguments default to false flags, null asset URL, 8000 and
 * 999.
 */
package io.wondrous.sns.data.config

data class ContestsConfig(
    val enabled: Boolean = false,
    val assetBaseUrl: String? = null,
    val streamerPlacementEnabled: Boolean = false,
    val viewerPlacementEnabled: Boolean = false,
    val streamShowNextTimeMs: Long = 8000,
    val streamMinStartPosition: Int = 999
)
