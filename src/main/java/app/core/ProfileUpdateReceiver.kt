/*
 * Reloads the fragment's profile data through its view model on every broadcast; the kind fixed at
 * construction, not the intent's contents, picks what is reloaded.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The profile page's broadcasts: kind 0, the meet type was changed elsewhere, reloads the
 * profile; kind 1, private media was unlocked from chat, reloads the media.
 */
class ProfileUpdateReceiver(val fragment: BearPageFragment, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val userId = fragment.user.userId
        // Any kind other than 0 takes the photo branch, not only kind 1.
        when (kind) {
            0 -> fragment.mViewModel.loadProfile(userId)
            else -> fragment.mViewModel.loadPrivatePhotos(userId)
        }
    }
}
