package io.wondrous.sns.util

/**
 * Implementers return true to stop the back press from reaching the default handling.
 */
interface OnBackPressedListener {
    /**
     * Handle a back action. Respond whether or not this consumes the back press action by returning
     * `true` when a back press is consumed or `false` when a back press should be handled elsewhere.
     */
    fun onBackPressed(): Boolean
}
