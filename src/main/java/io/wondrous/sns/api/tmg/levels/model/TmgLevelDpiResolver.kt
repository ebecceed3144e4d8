package io.wondrous.sns.api.tmg.levels.model

import android.util.DisplayMetrics

/**
 * A target of 400 resolves to 480 (xhigh); a target above 640 resolves to 640.
 */
class TmgLevelDpiResolver(private val targetDpi: Int) {

    val availableDpi = intArrayOf(
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH,
            DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH)

    // Smallest available density not below the target, or the largest one otherwise
    val dpi by lazy {
        // This scan relies on the densities being in ascending order.
        for (dpi in availableDpi) {
            if (targetDpi <= dpi) {
                return@lazy dpi
            }
        }

        availableDpi.last()
    }

}
