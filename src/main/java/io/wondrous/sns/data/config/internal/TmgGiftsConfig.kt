/*
 * Supplies the gift tab order for five screens and the category list behind each tab id, read from
 * a ConfigContainer through string-list experiments. The tab getters return ordered tab ids, and
 * categoriesFor turns one of those ids into the categories listed under it. Every value is fetched
 * again on each access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.experiment.StringListExperiment

internal class TmgGiftsConfig(private val config: ConfigContainer = EmptyConfigContainer()) :
    GiftsConfig {

    override val battleGiftTabs: List<String> get() = BATTLES_TABS.getValue(config)

    override val chatGiftTabs: List<String> get() = CHAT_TABS.getValue(config)

    override val liveGiftTabs: List<String> get() = LIVE_TABS.getValue(config)

    override val videoCallGiftTabs: List<String> get() = VIDEO_CALL_TABS.getValue(config)

    override val guestGiftTabs: List<String> get() = GUEST_TABS.getValue(config)

    /**
     * Matches exact tab ids and reads the category experiment for that tab. An id outside the six
     * handled here, including one that a config adds to a tab order, returns an empty list instead
     * of failing. With the paired lists, liveGiftTabs gives ["popular"] and
     * categoriesFor("popular") then gives ["popular"], while "exclusive" would give ["levels"].
     */
    override fun categoriesFor(tabId: String): List<String> = when (tabId) {
        "popular" -> POPULAR_CATEGORIES.getValue(config)
        "exclusive" -> EXCLUSIVE_CATEGORIES.getValue(config)
        "premium" -> PREMIUM_CATEGORIES.getValue(config)
        "global" -> GLOBAL_CATEGORIES.getValue(config)
        "mystery" -> MYSTERY_CATEGORIES.getValue(config)
        "contest" -> CONTEST_CATEGORIES.getValue(config)
        else -> emptyList()
    }

    companion object {
        /**
         * Every tab-order experiment is paired with the single tab "popular", which categoriesFor
         * handles, so the paired values lead from a tab to a non-empty category list.
         */
        val BATTLES_TABS =
            StringListExperiment.createExperiment(
                "gifts.tabs.order.battles",
                listOf(
                    "popular"
                )
            )

        val CHAT_TABS =
            StringListExperiment.createExperiment(
                "gifts.tabs.order.chat",
                listOf(
                    "popular"
                )
            )

        val LIVE_TABS =
            StringListExperiment.createExperiment(
                "gifts.tabs.order.live",
                listOf(
                    "popular"
                )
            )

        val VIDEO_CALL_TABS =
            StringListExperiment.createExperiment(
                "gifts.tabs.order.videoCalling",
                listOf(
                    "popular"
                )
            )

        val GUEST_TABS =
            StringListExperiment.createExperiment(
                "gifts.tabs.order.guest",
                listOf(
                    "popular"
                )
            )

        /**
         * Tab ids and category names differ for some tabs: exclusive is paired with levels and
         * premium with premium-subscription. A category list therefore cannot be derived from the
         * tab id alone.
         */
        val POPULAR_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.popular",
                listOf(
                    "popular"
                )
            )
        val EXCLUSIVE_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.exclusive",
                listOf(
                    "levels"
                )
            )
        val PREMIUM_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.premium",
                listOf(
                    "premium-subscription"
                )
            )
        val GLOBAL_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.global",
                listOf(
                    "global"
                )
            )
        val MYSTERY_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.mystery",
                listOf(
                    "mystery"
                )
            )
        val CONTEST_CATEGORIES =
            StringListExperiment.createExperiment(
                "gifts.tabs.categories.contest",
                listOf(
                    "contest"
                )
            )
    }
}
