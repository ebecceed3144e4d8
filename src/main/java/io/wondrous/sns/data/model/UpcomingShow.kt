/*
 * Holds one upcoming show: banner, optional user details, follow and badge flags, event and time.
 */
package io.wondrous.sns.data.model

data class UpcomingShow(
    var banner: String?,
    val userDetails: SnsUserDetails? = null,
    var isFollowed: Boolean = false,
    val isTopStreamer: Boolean = false,
    val isTopGifter: Boolean = false,
    val badgeTier: SnsBadgeTier?,
    val event: String? = null,
    val time: Long = 0
) {
    /**
     * Banner-only entry; every other field is null, false or zero.
     */
    constructor(banner: String) : this(banner, null, false, false, false, null, null, 0L)
}
