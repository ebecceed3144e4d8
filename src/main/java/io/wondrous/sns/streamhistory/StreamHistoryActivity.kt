/*
 * Hosts the stream history screen by placing one StreamHistoryFragment in the content view, with
 * the action bar's up arrow enabled. Up acts as back. Callers obtain the launching intent from
 * createIntent.
 */
package io.wondrous.sns.streamhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment

import kotlin.jvm.JvmStatic

class StreamHistoryActivity : SnsActivity() {

    private var fragment: StreamHistoryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fixed tag is what findOrAdd uses to locate a fragment in android.R.id.content. The
        // cast assumes the result is a StreamHistoryFragment.
        fragment = FragmentBuilder.builder(this)
            .parent(this)
            .child(StreamHistoryFragment.newInstance())
            .tag("StreamHistoryFragment")
            .findOrAdd(android.R.id.content) as StreamHistoryFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, StreamHistoryActivity::class.java)
        }
    }
}
