/*
 * Reads a typed-array resource into an array of the resource IDs of its items.
 */
package io.wondrous.sns.util.extensions

import androidx.annotation.ArrayRes

object Resources {

    fun android.content.res.Resources.getReferenceArray(@ArrayRes resId: Int): IntArray {
        val typedArray = obtainTypedArray(resId)
        val numArrayItems = typedArray.length()
        // An item that is not a resource reference yields 0, and the typed array is recycled only
        // after every item has been copied.
        return IntArray(numArrayItems)
            .also { result ->
                result.indices.forEach { index ->
                    result[index] = typedArray.getResourceId(index, 0)
                }
            }
            .also { typedArray.recycle() }
    }
}
