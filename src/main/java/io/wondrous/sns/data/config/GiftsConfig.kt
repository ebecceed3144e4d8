package io.wondrous.sns.data.config

/**
 * Each list holds tab ids for one gifting surface; pass an id to categoriesFor to get its
 * categories.
 */
interface GiftsConfig {
    val liveGiftTabs: List<String>
    val guestGiftTabs: List<String>
    val videoCallGiftTabs: List<String>
    val battleGiftTabs: List<String>
    val chatGiftTabs: List<String>

    /**
     * Gets all the category ids related to a gift tab
     *
     * @param tabId id of the top level tab
     */
    fun categoriesFor(tabId: String): List<String>
}
