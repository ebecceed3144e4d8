/*
 * Holds a product value, shown on its button, and whether the product can be picked now.
 */
package io.wondrous.sns.treasuredrop

data class TreasureDropItem(val value: Int, val available: Boolean)
