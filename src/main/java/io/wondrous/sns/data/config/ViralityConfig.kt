/*
 * Declares one sharing flag, a list of sticker URL strings, and an integer minutes setting.
 */
package io.wondrous.sns.data.config

interface ViralityConfig {
    val snapchatSharingLiveEnabled: Boolean
    val snapchatSharingLiveStickerUrls: List<String>
    val snapchatSharingLiveAutoOverlayMinutes: Int
}
