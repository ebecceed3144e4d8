/*
 * Hosts DatesFragment in the activity's content area and lets the action bar's up button act as
 * back. The fragment is kept in a field so that results from dismissed dialogs can be passed on to
 * it as activity results.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.fragment.SnsActivity

class DatesActivity : SnsActivity(), DialogDismissListener {

    private lateinit var fragment: DatesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is placed in android.R.id.content with the tag "DatesFragment".
        fragment = FragmentBuilder.builder(this)
            .parent(this)
            .child(DatesFragment.newInstance())
            .tag("DatesFragment")
            .findOrAdd(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation pops the screen like the back key instead of opening a parent
                // activity.
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the dialog's request and result codes on to the fragment unchanged.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DatesActivity::class.java)
        }
    }
}
