/*
 * VIP badge settings whose defaults leave notification and badge off with no tier.
 */
package io.wondrous.sns.data.model

data class SnsVipBadgeSettings(
        val entranceNotificationEnabled: Boolean = false,
        val badgeEnabled: Boolean = false,
        val badgeTier: SnsBadgeTier = SnsBadgeTier.TIER_NONE
)
