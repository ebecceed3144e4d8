/*
 * Registers itself on the content view's tree in its constructor. On each layout pass it compares
 * the visible window height with the root view's height to decide whether the keyboard is up, and
 * only the change from hidden to shown scrolls the listener's list.
 */
package shared

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.dratatia.miratia.ui.ChatActivity

/**
 * Watches the screen's content view; when the keyboard opens (the visible part shrinks by more
 * than a quarter), the listener's message list is scrolled to the last message.
 */
class ContentViewWatcher(@JvmField val contentView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Until this is set, layout passes only track the keyboard state.
     */
    @JvmField
    var listener: ChatActivity? = null
    private var keyboardShown = false

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        contentView.getWindowVisibleDisplayFrame(visible)
        val height = contentView.rootView.height
        // Example: a 2000 px root with a 1100 px visible frame leaves 900 px covered, more than
        // 500, so shown is true; a 100 px status bar alone is not.
        val shown = height - visible.height() > height / 4
        if (shown && !keyboardShown) {
            listener?.let { activity ->
                if (activity.messages.isNotEmpty()) {
                    activity.binding.list.setSelection(activity.messages.size - 1)
                }
            }
        }
        // Updated on every pass, so the scroll happens once when the keyboard opens, not on every
        // layout while it stays open.
        keyboardShown = shown
    }
}
