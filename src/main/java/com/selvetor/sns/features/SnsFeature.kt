/*
 * Enumerates toggleable features; the enabledByDefault entries (LAST_WEEKS_TOP_FANS, REWARDS_MENU,
 * SAFETY_PLEDGE) are active regardless of the set a caller supplies.
 */
package com.selvetor.sns.features

enum class SnsFeature(val incubating: Boolean, val enabledByDefault: Boolean) {
    LEVELS(true, false),
    NEXT_DATE(true, false),
    VIDEO_CALL(true, false),
    LAST_WEEKS_TOP_FANS(false, true),
    REWARDS_MENU(false, true),
    SNAPCHAT_LIVE_SHARING(false, false),
    SAFETY_PLEDGE(false, true),
    TABBED_ACCOUNT_RECHARGE(true, false),
    CONTESTS(true, false),
}
