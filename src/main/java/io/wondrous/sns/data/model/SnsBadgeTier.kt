/*
 * Maps numeric levels and inventory keys to badge tiers, defaulting to TIER_NONE.
 */
package io.wondrous.sns.data.model

enum class SnsBadgeTier(val tier: Int) {

    TIER_NONE(0),
    TIER_1(1),
    TIER_2(2),
    TIER_3(3);

    companion object {
        /**
         * Level 2 gives TIER_2; 0, 4 or negatives give TIER_NONE.
         */
        @JvmStatic
        fun findByLevel(level: Int) =
            when (level) {
                1 -> TIER_1
                2 -> TIER_2
                3 -> TIER_3
                else -> TIER_NONE
            }

        /**
         * Needs an exact key match; any other string yields TIER_NONE.
         */
        @JvmStatic
        fun findByInventoryKey(inventoryVipKey: String) =
            when (inventoryVipKey) {
                "key:vip_tier_1" -> TIER_1
                "key:vip_tier_2" -> TIER_2
                "key:vip_tier_3" -> TIER_3
                else -> TIER_NONE
            }
    }
}
