/*
 * Reasons a snackbar finished, passed to the listener's finish callback.
 */
package io.wondrous.sns.ui.snackbar

enum class SnackbarEvent {
    DISMISSED, POSTIVE_BUTTON_PRESSED, NEGATIVE_BUTTON_PRESSED,
}
