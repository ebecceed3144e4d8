/*
 * Immutable holder of three separate join-notification flags, compared field by field as a data
 * class.
 */
package io.wondrous.sns.data.config

data class JoinNotificationsConfig(
    val viewerEnabled: Boolean,
    val bouncerEnabled: Boolean,
    val topGifterEnabled: Boolean
)
