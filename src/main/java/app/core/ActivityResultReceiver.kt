/*
 * Lets a host pass its onActivityResult arguments on to a fragment; data may be null.
 */
package app.core

import android.content.Intent

/**
 * A fragment that takes the activity results its host forwards (AccountActivity.onActivityResult).
 */
interface ActivityResultReceiver {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
