/*
 * Lists the treasure drop options that can be offered; the list may be empty.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropCatalog(
        val options: List<TreasureDropOption>
)
