/*
 * Reads the density once at construction; later configuration changes are not seen.
 */
package io.wondrous.sns.rewards

import android.content.Context

/**
 * Screen density of the device, in dots per inch.
 */
internal class DpiResolver(context: Context) {
    val dpi: Int = context.resources.displayMetrics.densityDpi
}
