/*
 * Hosts the conversation list in a ConversationsFragment and drives a navigation badge from the
 * stored message count. onCreate and toggleBadge both derive emptyState from the "NumMessages"
 * preference and copy it into badgeVisible, and onResume re-applies the cached value. onClearClick
 * finds the fragment by the tag it was added under in onCreate, so it depends on that tag staying
 * the same.
 */
package com.dratatia.miratia.ui.chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.core.AppUiUtils
import app.core.ConversationsFragment
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import common.bindServices

class CombinedConversationsActivity: BaseActivity() {
    override fun getDefaultNavItemId(): Int {
        return R.id.page_2
    }

    /**
     * True when "NumMessages" is zero, negative or absent (the read defaults to 0); onResume
     * reuses this cached value without reading preferences again.
     */
    var emptyState = false

    override fun toggleBadge() {
        // badgeVisible takes emptyState directly, so a count of 0 shows the badge and a count of 3
        // hides it.
        emptyState = settingsManager.prefs.getInt("NumMessages",0) <= 0
        badgeVisible = emptyState

        super.toggleBadge()
    }

    fun onClearClick(v: View) {
        // The cast is non-nullable, so this throws if no fragment is registered under this tag;
        // the tag matches the one used when the fragment is added in onCreate.
        val fragment = supportFragmentManager.findFragmentByTag(ConversationsFragment::class.simpleName) as ConversationsFragment
        if (fragment.conversations.isNotEmpty()) {
            AppUiUtils.createConfirmDialog(
                fragment.requireActivity(),
                "MIRATIA",
                fragment.getString(R.string.delete_all_conversations),
                DialogInterface.OnClickListener { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) {fragment.deleteAllMessages()} }
            ).show()
        } else
            Toast.makeText(
                fragment.requireActivity(),
                fragment.getString(R.string.you_have_no_unread_conversations),
                Toast.LENGTH_LONG
            ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combined_conversations)

        emptyState = settingsManager.prefs.getInt("NumMessages",0) <= 0
        badgeVisible = emptyState

        showTooltip(5, getString(R.string.delete_single_conversation_tooltip_message),"Message_Tip1")

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would put a second copy in content_main.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.content_main,
                ConversationsFragment(),
                ConversationsFragment::class.simpleName
            ).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        bindServices(this)
        badgeVisible = emptyState
    }

}
