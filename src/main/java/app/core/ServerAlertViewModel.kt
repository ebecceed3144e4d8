/*
 * taken remembers the last non-null id assigned to shownRemoteId. update turns it into a single
 * store update and then forgets it, so repeated update calls count one display only once. Setting
 * shownRemoteId to null does not update anything by itself; update has to be called afterwards.
 */
package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson

/**
 * The server alert on screen (shownRemoteId). Once its screen lets it go (shownRemoteId back to
 * null), update counts that alert as displayed once more, at this time, so a later ping does not
 * show it as a modal again.
 */
class ServerAlertViewModel(application: Application) : AndroidViewModel(application) {
    private val store = ServerAlertStore(application, Gson())
    private var taken: Long? = null

    var shownRemoteId: Long? = null
        set(value) {
            // Setting null leaves taken in place, so the id is still known when update runs.
            if (value != null) taken = value
            field = value
        }

    fun update() {
        val remoteId = taken
        if (shownRemoteId == null && remoteId != null) {
            taken = null
            store.updateAlert(remoteId) { copy(displayCount = displayCount + 1, displayedAt = System.currentTimeMillis()) }
        }
    }
}
