/*
 * Supplies the live tabs, a category list per tab that may be null, and one UnlockSource value.
 */
package io.wondrous.sns.data.config

interface UnlockablesConfig {
    fun categoriesFor(tabId: String): List<String>?
    val liveTabs: List<String>
    val unlockedBy: UnlockSource

    enum class UnlockSource {
        DUAL_READ,
        VIP_ONLY,
        INVENTORY_ONLY
    }
}
