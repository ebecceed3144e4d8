/*
 * Every broadcast received makes the fragment restore its last search; neither the intent's
 * contents nor the kind are read.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * The search results broadcast (kind 1) on a bears search page: the last search is loaded again.
 */
class SearchResultsReceiver(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: BearPageFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.restoreLastSearch()
    }
}
