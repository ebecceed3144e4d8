package app.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dratatia.miratia.ui.LocationsActivity
import com.dratatia.miratia.ui.VenuesActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Text watcher of a search field; kind picks the screen. 5: LocationsActivity, which searches
 * locations for the typed text once typing pauses for half a second and lists the results. 9:
 * VenuesActivity, which searches Foursquare venues nearby for the typed text after the same pause.
 */
class SearchTextWatcher(@JvmField val kind: Int, @JvmField val target: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (kind == 9) {
            searchVenues(target as VenuesActivity, s?.toString()?.trim().orEmpty())
            return
        }
        val activity = target as LocationsActivity
        val query = s?.toString()?.trim().orEmpty()
        // Each keystroke cancels the pending search, so only the last text is searched.
        activity.searchTimer.cancel()
        activity.searchTimer = Timer()
        if (query.isEmpty()) return
        activity.searchTimer.schedule(timerTask {
            activity.runOnUiThread { search(activity, query) }
        }, 500)
    }

    private fun searchVenues(activity: VenuesActivity, query: String) {
        // As above, only the last text is searched; an empty query lists the venues nearby, as the
        // screen's first search does.
        activity.searchTimer.cancel()
        activity.searchTimer = Timer()
        activity.searchTimer.schedule(timerTask {
            activity.runOnUiThread(MultiTaskRunnable(12, activity))
            VenueSearchThread(activity, activity.foursquareApi, query).start()
        }, 500)
    }

    private fun search(activity: LocationsActivity, query: String) {
        val locale = Locale.getDefault()
        activity.disposables.add(
            activity.storeOwner.api.locationSearch(query, locale.country, locale.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    activity.locations = ArrayList(result.results)
                    val names = result.results.map { location ->
                        location.cityState?.let { "${location.name} ($it)" } ?: location.name
                    }
                    activity.findViewById<ListView>(android.R.id.list).adapter =
                        ArrayAdapter(activity, android.R.layout.simple_list_item_1, names)
                }, { activity.handleFailure(it) })
        )
    }
}
