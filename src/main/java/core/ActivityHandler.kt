/*
 * A Consumer for EditProfileActivity's private photo upload; kind selects the branch, and the
 * received value itself is never read.
 */
package core

import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.EditProfileActivity
import io.reactivex.functions.Consumer

/**
 * Result of a private photo upload: kind 5 the uploaded photo (the private photos are loaded
 * again, which rebuilds the list and its slots), kind 0 the request error.
 */
class ActivityHandler(val activity: EditProfileActivity, val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            // Reloads the current user's private photos through the view model rather than adding
            // the returned one.
            5 -> activity.userViewModel.loadPrivatePhotos(activity.settingsManager.userId)
            else -> {
                // Any kind other than 5 counts as a failure: the slots are redrawn, and an unknown
                // error is shown.
                activity.updatePrivateSlots()
                activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.error_unknown))
            }
        }
    }
}
