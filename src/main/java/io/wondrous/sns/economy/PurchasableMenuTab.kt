/*
 * Maps string tab ids to purchasable-menu tabs and their title resources. fromId scans every entry
 * for an exact tabId match and throws NoSuchElementException when none matches; fromIdMaybe wraps
 * that same lookup in a Maybe.
 */
package io.wondrous.sns.economy

import androidx.annotation.StringRes
import io.reactivex.Maybe
import io.wondrous.sns.core.R
import java.util.NoSuchElementException

/**
 * Defines the tabs use to separate menu items on the purchasable menu
 */
enum class PurchasableMenuTab(val tabId: String, @StringRes val titleResId: Int) {
    POPULAR("popular", R.string.sns_tab_title_popular),
    EXCLUSIVE("exclusive", R.string.sns_tab_title_exclusive),
    PREMIUM("premium", R.string.sns_tab_title_premium),
    RECENT("recent", R.string.sns_tab_title_recent),
    GLOBAL("global", R.string.sns_tab_title_global),
    MYSTERY("mystery", R.string.sns_tab_title_mystery),
    CONTEST("contest", R.string.sns_tab_title_contest);

    companion object {
        @JvmStatic
        fun fromId(id: String): PurchasableMenuTab {
            // Matching is exact and case-sensitive, so "Popular" finds no tab and throws.
            return PurchasableMenuTab.values().find { it.tabId == id }
                    ?: throw NoSuchElementException("Unknown tab id $id")
        }

        @JvmStatic
        fun fromIdMaybe(id: String): Maybe<PurchasableMenuTab> {
            // The lookup runs at subscription, so an unknown id reaches the subscriber as an error
            // signal.
            return Maybe.fromCallable { fromId(id) }
        }
    }
}
