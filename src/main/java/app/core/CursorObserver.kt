/*
 * Forwards content changes to its owner by kind. The handler passed in decides which thread
 * onChange runs on, and kinds other than 1 do nothing.
 */
package app.core

import android.database.ContentObserver
import android.os.Handler

/**
 * Content observer that reloads its owner when the observed rows change. Kind 1: the owner is a
 * ConversationsFragment, reloaded through observeConversations.
 */
class CursorObserver(val owner: Any, handler: Handler, val kind: Int) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        when (kind) {
            1 -> (owner as ConversationsFragment).observeConversations()
        }
    }
}
