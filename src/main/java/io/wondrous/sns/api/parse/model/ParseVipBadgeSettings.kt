/*
 * Flags are true only for a Boolean true, and a non-Int vipTier gives 0.
 */
package io.wondrous.sns.api.parse.model

class ParseVipBadgeSettings(map: Map<String, Any?>) {
    val entranceNotificationEnabled: Boolean = map["entrance"] == true
    val badgeEnabled: Boolean = map["badge"] == true
    val vipLevel: Int = map["vipTier"] as? Int ?: 0
}
