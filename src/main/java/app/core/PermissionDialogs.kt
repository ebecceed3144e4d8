/*
 * Builds and at once shows an AlertDialog over activity; nothing is asked for again here, whatever
 * the user taps.
 */
package app.core

import android.app.Activity
import android.app.AlertDialog

/**
 * Tells the user why a refused permission is needed; OK only closes the dialog.
 */
fun showConfirmDialog(title: String, message: String, activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
