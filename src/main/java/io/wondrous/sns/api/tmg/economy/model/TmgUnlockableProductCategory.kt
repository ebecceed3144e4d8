/*
 * Holds the unlockable category keys as string constants.
 */
package io.wondrous.sns.api.tmg.economy.model

/**
 * SOURCE retention keeps this marker out of compiled code.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TmgUnlockableProductCategory {
    companion object {
        const val BACKGROUNDS = "backgrounds"
        const val FACE_MASKS = "masks"
        const val TOUCH_UP = "touch-ups"
        const val GESTURES = "gestures"
    }
}
