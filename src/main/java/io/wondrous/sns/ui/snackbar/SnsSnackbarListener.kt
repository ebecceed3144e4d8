/*
 * Callbacks for a snackbar's display and its end, with the caller's object.
 */
package io.wondrous.sns.ui.snackbar

interface SnsSnackbarListener {

    fun onSnackbarShown(`object`: Any?)

    fun onSnackbarFinished(`object`: Any?, event: SnackbarEvent)
}
