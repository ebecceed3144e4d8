/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app.core

/** The "clear" choice of a photo or video source dialog: the picked media is removed. */
interface UploadCallback {
    fun onCancel()
}
