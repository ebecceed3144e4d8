package app.core

import android.content.DialogInterface
import com.dratatia.miratia.R
import com.dratatia.miratia.model.Conversation

/**
 * Row callbacks of ConversationsFragment's list (the fragment's cases of the merged
 * MultiTypeHolder, type 21). Opening a conversation starts ChatActivity, which is not in the build
 * yet, so only the delete confirmation is here.
 */
class ConversationClickHandler(val fragment: ConversationsFragment) {

    /** Asks before the conversation's messages and files are deleted. */
    fun confirmDelete(position: Int, list: ArrayList<Conversation>) {
        AppUiUtils.createConfirmDialog(
            fragment.requireActivity(),
            fragment.getString(R.string.app_name),
            fragment.getString(R.string.delete_conversation_confirmation_message),
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.deleteMessages(ArrayList<Conversation?>(list))
                }
            }
        ).show()
    }
}
