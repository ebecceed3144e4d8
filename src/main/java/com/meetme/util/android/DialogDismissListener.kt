package com.meetme.util.android

import android.content.Intent

/**
 * Listener notified when a dialog fragment has been dismissed.
 *
 */
interface DialogDismissListener {

    /**
     * Called when the dialog fragment is dismissed.
     */
    fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?)
}
