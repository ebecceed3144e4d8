/*
 * Read-only contract for a video viewer's stats and details; only isFollowed can be reassigned.
 */
package io.wondrous.sns.data.model

interface SnsVideoViewerKt {
    val objectId: String

    val totalDiamonds: Int

    val totalLikes: Int

    var isFollowed: Boolean

    val isDataAvailable: Boolean

    val broadcast: SnsVideo?

    val userDetails: SnsUserDetails

    val isBlocked: Boolean
}
