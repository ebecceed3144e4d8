/*
 * Called with the result of sending a text message; kind is stored but never read by invoke.
 * invoke inserts the message with the activity's own user id, the text and the chat title, logs
 * the send, and calls onSendFinished last.
 */
package shared

import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.ChatActivity
import com.miratia.api.data.ChatMessage

/**
 * The result of a sent text message (kind 4): the message is stored as sent by this user, as the
 * picture message is (ActionHandler kind 2), the box is cleared and the send controls come back.
 */
class ChatEvents(@JvmField val activity: ChatActivity, @JvmField val kind: Int, @JvmField val message: String) :
    Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any? {
        // A null result or one that is not a ChatMessage makes this cast throw, so only the send's
        // ChatMessage may be passed in.
        activity.insertMessage(
            result as ChatMessage,
            activity.userId,
            message,
            null,
            null,
            activity.binding.titleBarUserName.text.toString()
        )
        BaseActivity.analyticsTracker.logMessageSent("text")
        // A queued message (the empty chat's "say hi") was not typed, so the box keeps its text.
        if (activity.pendingMessage == null) {
            activity.binding.chatEdit.setText("")
        }
        activity.onSendFinished()
        // Returns Unit to satisfy Function1's Any? result.
        return Unit
    }
}
