/*
 * onChange rebuilds the activity's views on the Handler's thread whenever the observed content
 * changes; kind is stored but never read.
 */
package shared

import android.database.ContentObserver
import android.os.Handler
import com.dratatia.miratia.ui.ChatActivity

/**
 * Watches the stored chat messages and reloads the chat's list when they change (kind 0).
 */
class ChatObserver(@JvmField val activity: ChatActivity, handler: Handler, @JvmField val kind: Int) :
    ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // selfChange is not checked, so the app's own writes trigger a reload too.
        activity.setupViews()
    }
}
