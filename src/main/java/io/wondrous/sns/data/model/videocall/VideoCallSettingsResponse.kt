/*
 * Holds one flag that says whether the user accepts video calls.
 */
package io.wondrous.sns.data.model.videocall

data class VideoCallSettingsResponse(
    val acceptVideoCalls: Boolean
)
