/*
 * Holds one gesture row: its type, a resource id, and its products.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType

data class GestureRowItem(val gestureType: GestureType, val gestureResourceId: Int, val products: List<GestureProduct>)
