/*
 * One receiver class is registered by several search screens. onReceive dispatches on the runtime
 * type of target first and only then on kind. For BearsSearchActivity, both kinds end by setting
 * refreshRequested to true and calling loadSearch; kind 0 first replaces lastSearchId and saves it
 * in the default shared preferences. A target of any other type makes the broadcast do nothing.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.dratatia.miratia.ui.BearsSearchActivity
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.dratatia.miratia.ui.bears.BearPageFragment

/**
 * The search broadcasts of the search screens; the target screen and kind pick the reaction.
 * UserSearchActivity: kind 1 (BEFORE_SEARCH) shows loading and disables the search button, kind 0
 * (AFTER_SEARCH) undoes both. BearsSearchActivity: kind 0 (SAVEDSEARCHDIDOCCUR) stores the chosen
 * SEARCH_ID as LastSearchId and loads it, kind 1 (SEARCH_RESULTS) reloads the last search.
 * SavedSearchesActivity (SEARCH_COMPLETE): the picker closes. BearPageFragment: kind 1
 * (SEARCH_RESULTS) loads the last search again.
 */
class SearchReceiver(@JvmField val target: Any, @JvmField val kind: Int) : BroadcastReceiver() {

    constructor(activity: SavedSearchesActivity) : this(activity, 0)

    override fun onReceive(context: Context, intent: Intent) {
        when (val target = target) {
            is UserSearchActivity -> if (kind == 1) {
                target.showLoadingView()
                target.binding.searchButton.isEnabled = false
            } else {
                target.hideLoadingView()
                target.binding.searchButton.isEnabled = true
            }
            is BearsSearchActivity -> {
                if (kind == 0) {
                    // A missing SEARCH_ID gives 0, which loadSearch treats as no search.
                    target.lastSearchId = intent.getIntExtra("SEARCH_ID", 0)
                    // The preference keeps the chosen search beyond this screen; apply writes it
                    // asynchronously.
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("LastSearchId", target.lastSearchId).apply()
                }
                // Both kinds set this flag to true, whereas pull-to-refresh sets it to false.
                target.refreshRequested = true
                target.loadSearch()
            }
            is SavedSearchesActivity -> target.finish()
            is BearPageFragment -> target.restoreLastSearch()
        }
    }
}
