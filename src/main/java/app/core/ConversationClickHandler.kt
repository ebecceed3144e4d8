/*
 * Turns row gestures into actions for the fragment. Opening starts the chat screen with the
 * partner's id and name. Deleting shows a confirm dialog first and then asks the fragment to
 * delete. Both take the row's message list, newest first, and rely on its first entry.
 */
package app.core

import android.content.DialogInterface
import android.content.Intent
import com.dratatia.miratia.R
import com.dratatia.miratia.model.Conversation
import com.dratatia.miratia.ui.ChatActivity

/**
 * Row callbacks of ConversationsFragment's list (the fragment's cases of the merged
 * MultiTypeHolder, type 21): a tap opens the chat, a long press asks to delete the conversation.
 */
class ConversationClickHandler(val fragment: ConversationsFragment) {

    /**
     * Opens the chat with the conversation's partner.
     */
    fun openConversation(list: ArrayList<Conversation>) {
        // The first message stands for the whole conversation, so the list must not be empty.
        val conversation = list[0]
        // Marked read locally before the chat screen opens.
        conversation.isRead = true
        val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
        intent.putExtra("EXTRA_WITHID", conversation.withId)
        intent.putExtra("EXTRA_NAME", conversation.name)
        fragment.startActivity(intent)
    }

    /** Asks before the conversation's messages and files are deleted. */
    fun confirmDelete(position: Int, list: ArrayList<Conversation>) {
        AppUiUtils.createConfirmDialog(
            fragment.requireActivity(),
            fragment.getString(R.string.app_name),
            fragment.getString(R.string.delete_conversation_confirmation_message),
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The fragment gets a copy of the list, so changes it makes to the copy do not
                    // reach the adapter's entry. Other buttons do nothing here.
                    fragment.deleteMessages(ArrayList<Conversation?>(list))
                }
            }
        ).show()
    }
}
