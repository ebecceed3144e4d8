/*
 * Read-only settings: an enable flag, two integers and two string lists.
 */
package io.wondrous.sns.data.config

interface FaceUnityConfig {

    val enabled: Boolean

    val gesturesVersion: Int

    val blacklistedDevices: List<String>

    val trackedFeatures: List<String>

    val bundlesLocalStorageLifeTimeInDays: Int
}
