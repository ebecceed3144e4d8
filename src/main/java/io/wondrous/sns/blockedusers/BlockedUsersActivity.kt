/*
 * Hosts the blocked-users screen: it sets the layout and the toolbar with an up button, and
 * attaches the main fragment in the container. Back presses and dialog dismiss results are passed
 * on to that fragment.
 */
package io.wondrous.sns.blockedusers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

class BlockedUsersActivity : SnsActivity(), DialogDismissListener {

    companion object {
        @JvmStatic
        fun getIntent(context: Context) = Intent(context, BlockedUsersActivity::class.java)
    }

    private lateinit var fragment: BlockedUsersMainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_blocked_users)
        setSupportActionBar(findViewById(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast assumes the container holds a BlockedUsersMainFragment. The field must be set
        // here because the back-press and dialog handlers below read it.
        fragment = FragmentBuilder.builder(this)
                .parent(this)
                .child(BlockedUsersMainFragment.newInstance())
                .findOrAdd(R.id.fragment_container) as BlockedUsersMainFragment
    }

    override fun onBackPressed() {
        // The fragment handles the back press first, and the activity's default handling runs only
        // when the fragment returns false.
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onDialogFragmentDismissed(requestCode, resultCode, data)
    }
}
