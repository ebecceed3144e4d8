/*
 * Turns the profile save response into a success flag for EditProfileActivity's showSaveResult,
 * passing the menu item along.
 */
package core

import android.view.MenuItem
import com.dratatia.miratia.ui.user.EditProfileActivity
import com.miratia.api.data.Status
import io.reactivex.functions.Consumer

/** Result of the profile save: kind 0 the server status, kind 1 the request error. */
class SaveResultHandler(val activity: EditProfileActivity, val menuItem: MenuItem, val kind: Int) :
    Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            // Success needs the status to equal Status.STATUS_OK exactly, case included; a request
            // error always counts as failure.
            0 -> activity.showSaveResult((value as Status).status == Status.STATUS_OK, menuItem)
            else -> activity.showSaveResult(false, menuItem)
        }
    }
}
