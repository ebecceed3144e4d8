/*
 * Turns config-driven string lists and one string into the unlockables settings: the order of tabs
 * on the live screen, the category tags under each tab and the source that unlocks are read from.
 * Each getter consults the injected container on every access through the companion's experiments.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgUnlockablesConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : UnlockablesConfig {

    override val liveTabs get() = LIVE_TABS.getValue(config)

    /**
     * Matching is exact and case-sensitive, so any tab id other than the three listed, such as
     * "Popular", yields an empty list.
     */
    override fun categoriesFor(tabId: String) = when (tabId) {
        "recent" -> RECENT_CATEGORIES.getValue(config)
        "popular" -> POPULAR_CATEGORIES.getValue(config)
        "exclusive" -> EXCLUSIVE_CATEGORIES.getValue(config)
        else -> emptyList()
    }

    /**
     * Only "inventory" and "vip" select a single source; anything else, including the default
     * "both" or a null value, falls through to DUAL_READ.
     */
    override val unlockedBy: UnlockablesConfig.UnlockSource get() = when (UNLOCK_SOURCE.getValue(config)) {
            "inventory" -> UnlockablesConfig.UnlockSource.INVENTORY_ONLY
            "vip" -> UnlockablesConfig.UnlockSource.VIP_ONLY
            else -> UnlockablesConfig.UnlockSource.DUAL_READ
    }

    companion object {
        val LIVE_TABS = StringListExperiment.createExperiment("unlockables.tabs.order.live", listOf("popular"))

        val POPULAR_CATEGORIES = StringListExperiment.createExperiment("unlockables.tabs.tags.popular", listOf("popular"))

        val EXCLUSIVE_CATEGORIES = StringListExperiment.createExperiment("unlockables.tabs.tags.exclusive", listOf("unlockable"))

        val RECENT_CATEGORIES = StringListExperiment.createExperiment("unlockables.tabs.tags.recent", listOf("recent"))

        val UNLOCK_SOURCE = StringExperiment.createExperiment("unlockables.unlockedBy", "both")
    }
}
