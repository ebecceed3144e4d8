package io.wondrous.sns.levels.view.badge.profile

data class LevelDpiResolver(val targetDpi: Int) {
    /**
     * Available DPIs in order of lowest to highest.
     */
    val availableDpi = intArrayOf(160, 240, 320, 480, 640)

    /**
     * Best fit DPI to use when getting images.
     */
    val dpi: Int by lazy {
        availableDpi.firstOrNull { targetDpi <= it } ?: 640
    }
}
