/*
 * On any broadcast delivered to it, whatever the intent holds, calls loadNotes on the held
 * UserNotesActivity.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dratatia.miratia.ui.user.UserNotesActivity

/**
 * Reloads the notes screen when a note was added, changed or deleted.
 */
class NoteUpdateReceiver(@JvmField val kind: Int, @JvmField val activity: UserNotesActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.loadNotes()
    }
}
