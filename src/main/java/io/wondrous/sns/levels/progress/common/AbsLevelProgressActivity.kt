/*
 * Shows one level-progress fragment, built by the subclass, for the user id passed in the
 * launching intent, and makes the action bar's up button act like back.
 */
package io.wondrous.sns.levels.progress.common

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.fragment.SnsActivity

abstract class AbsLevelProgressActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callers must put this extra in the intent, because a missing id throws here before any
        // fragment is created.
        val userId = intent.getStringExtra(EXTRA_USER_ID)!!

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        FragmentBuilder.builder(this)
            .parent(this)
            .child(createFragment(userId))
            .findOrAdd<Fragment>(android.R.id.content)
    }

    protected abstract fun createFragment(userId: String): Fragment

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // Up behaves like the back key instead of going to a parent screen.
            super.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_USER_ID = "extra.user_id"
    }
}
