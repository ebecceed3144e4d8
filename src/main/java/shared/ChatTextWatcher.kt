/*
 * Only afterTextChanged acts: it enables the activity's send button while the box holds non-blank
 * text. The other two callbacks and kind go unused.
 */
package shared

import android.text.Editable
import android.text.TextWatcher
import com.dratatia.miratia.ui.ChatActivity

/**
 * The chat's message box watcher (kind 2): the send button is enabled only while there is text
 * other than blanks.
 */
class ChatTextWatcher(@JvmField val kind: Int, @JvmField val activity: ChatActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // isNullOrBlank treats null, empty and whitespace-only text alike, so "   " keeps the
        // button disabled.
        activity.binding.chatSend.isEnabled = !s.isNullOrBlank()
    }
}
