/*
 * Opens GrowlsActivity for kind 0 and ChatActivity for any other kind, passing the fragment's user
 * id and name, and starts the screen from the fragment.
 */
package app.core

import android.content.Intent
import android.view.View
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.GrowlsActivity

/**
 * The profile page's buttons, as UserActivityButtonClickListener's: kind 0 growls at the user, 1 opens
 * the chat with them.
 */
class ProfileActionClickListener(val fragment: BearPageFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val user = fragment.user
        // Any kind but 0 opens the chat, not only 1.
        val intent = when (kind) {
            0 -> Intent(fragment.requireContext(), GrowlsActivity::class.java)
            else -> Intent(fragment.requireContext(), ChatActivity::class.java)
                // Tells the chat screen it was opened from a profile.
                .putExtra("EXTRA_PARENTISPROFILE", true)
        }
        // Both screens get the same id and name extras.
        intent.putExtra("EXTRA_WITHID", user.userId)
        intent.putExtra("EXTRA_NAME", user.name)
        fragment.startActivity(intent)
    }
}
