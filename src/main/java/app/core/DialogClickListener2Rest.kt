/*
 * Each branch casts target to the type its action expects and acts on it. which is read only by
 * action 5. An action with no branch, such as 4 or 6, does nothing and leaves the dialog open.
 */
package app.core

import kotlin.jvm.functions.Function0

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.BlogCreateActivity
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.MeetPrefsActivity
import com.dratatia.miratia.ui.ShoutActivity
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity
import com.dratatia.miratia.ui.user.EditProfileActivity
import com.dratatia.miratia.ui.user.UserNotesActivity
import java.util.Locale

/**
 * One listener class serves many dialogs; action picks the branch and target must be the matching
 * type or the cast throws.
 */
class DialogClickListener2Rest(
    val action: Int,
    val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // Clears the fragment's listener target and password field before resetting the form.
            0 -> {
                val fragment = target as CreateAccountFragment
                fragment.dialogListener.target = null
                // binding!! throws if the fragment's views are gone when the button is pressed.
                fragment.binding!!.etPassword.setText(null as CharSequence?)
                dialog.dismiss()
                fragment.resetForm()
            }
            1 -> {
                val listener = target as SubscriptionDialogHelper
                // The dialog is dismissed before the subscriptions page is opened.
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                // If no app can view the URL, startActivity throws ActivityNotFoundException.
                listener.activity.startActivity(intent)
            }
            // Dismisses first, then opens the image picker.
            2 -> {
                val wrapper = target as StateHolder2
                dialog.dismiss()
                wrapper.launchNativeImagePicker()
            }
            3 -> {
                val wrapper = target as BlogCreateActivity
                // The activity is started before the dialog is dismissed. Action 14 does the same
                // for UserNotesActivity.
                wrapper.startActivity(sv0.E(wrapper))
                dialog.dismiss()
            }
            5 -> {
                val wrapper = target as ConversationsFragment
                // Runs only for the positive button, which Android reports as -1.
                if (which == -1) {
                    // The refresh flag is set inside the loop, so it stays unset when there are no
                    // conversations.
                    for (conversation in wrapper.conversations) {
                        wrapper.deleteMessages(conversation)
                        // The host must be a CombinedConversationsActivity, or the cast throws.
                        val activity = wrapper.hostActivity() as CombinedConversationsActivity
                        activity.needsRefresh = true
                    }
                    // Runs even when the list was empty, so the clear button is refreshed either
                    // way.
                    wrapper.updateClearButton()
                }
            }
            // With no fragment reference, the dialog closes and nothing else finishes.
            8 -> {
                val wrapper = target as CreateAccountExitDialog
                dialog.dismiss()
                val ref = wrapper.fragmentRef
                if (ref != null) {
                    // ref.target must be a CreateAccountFragment, or the cast throws.
                    val fragment = ref.target as CreateAccountFragment
                    // hostActivity() may be null, and then nothing is finished.
                    fragment.hostActivity()?.finish()
                }
            }
            12 -> {
                val wrapper = target as ActivityDialogHelper
                wrapper.activity.finish()
            }
            14 -> {
                val wrapper = target as UserNotesActivity
                wrapper.startActivity(sv0.E(wrapper))
                dialog.dismiss()
            }
        }
    }
}
