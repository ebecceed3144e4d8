package com.meetme.util.android

/**
 * Used for finding the closest density bucket to the dpi passed in the constructor.  The densities
 * to be searched should be passed in order from LDPI to XXXHDPI.  If no [targetDpi] can not find a
 * [dpi] equal to or greater, then it will use the highest density available.
 */
internal data class DpiResolver(val targetDpi: Int, val densities: IntArray = intArrayOf(160, 240, 320, 480, 640)) {

    /**
     * Throws NoSuchElementException when densities is empty.
     */
    val dpi: Int by lazy {
        // First bucket at or above targetDpi: 200 gives 240, 700 gives 640.
        densities.firstOrNull { targetDpi <= it } ?: densities.last()
    }

}
