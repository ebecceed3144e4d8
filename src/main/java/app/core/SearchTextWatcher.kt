/*
 * Only afterTextChanged does any work: it trims the text and routes by kind to one of three
 * debounced searches. The location and venue screens debounce with a java.util.Timer kept on the
 * activity and replaced on every change. The bears page instead uses a coroutine job stored on the
 * fragment and launched in its view lifecycle scope. Both location searches keep the results as
 * the screen's list and show them as names, with the city or state in parentheses.
 */
package app.core

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dratatia.miratia.ui.LocationsActivity
import com.dratatia.miratia.ui.VenuesActivity
import com.dratatia.miratia.ui.bears.BearPageFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Text watcher of a search field; kind picks the screen. 5: LocationsActivity, which searches
 * locations for the typed text once typing pauses for half a second and lists the results. 9:
 * VenuesActivity, which searches Foursquare venues nearby for the typed text after the same pause.
 * 1: a bears page's inline location search (BearPageFragment), after the page's debounce time.
 */
class SearchTextWatcher(@JvmField val kind: Int, @JvmField val target: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (kind == 1) {
            // A null editable is treated as empty text.
            searchPage(target as BearPageFragment, s?.toString()?.trim().orEmpty())
            return
        }
        if (kind == 9) {
            searchVenues(target as VenuesActivity, s?.toString()?.trim().orEmpty())
            return
        }
        // Every kind other than 1 and 9 is taken to be LocationsActivity, so the cast fails for
        // any other target.
        val activity = target as LocationsActivity
        val query = s?.toString()?.trim().orEmpty()
        // Each keystroke cancels the pending search, so only the last text is searched.
        activity.searchTimer.cancel()
        // A cancelled Timer cannot schedule again, so a new one replaces it on each change.
        activity.searchTimer = Timer()
        // Clearing the field cancels the pending search and starts none, so the old list stays on
        // screen.
        if (query.isEmpty()) return
        activity.searchTimer.schedule(timerTask {
            // A TimerTask runs on the timer's own thread, so the request is started from the UI
            // thread instead.
            activity.runOnUiThread { search(activity, query) }
        }, 500)
    }

    private fun searchPage(fragment: BearPageFragment, query: String) {
        // Each keystroke cancels the pending search, so only the last text is searched.
        fragment.pendingJob?.cancel(null)
        // An empty query only cancels; the result list is left as it is.
        if (query.isEmpty()) return
        // Launching in the view lifecycle scope ties the wait to the fragment's view.
        fragment.pendingJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(fragment.debounceMillis)
            // The binding is read after the delay rather than captured before it.
            val binding = fragment.binding ?: return@launch
            binding.inlineSearchResultsLoading.visibility = View.VISIBLE
            val locale = Locale.getDefault()
            fragment.repository.api.locationSearch(query, locale.country, locale.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val current = fragment.binding ?: return@subscribe
                    current.inlineSearchResultsLoading.visibility = View.GONE
                    // entries and the adapter's names share the same order, so one position
                    // indexes both.
                    fragment.entries = ArrayList(result.results)
                    // For example, a location named Springfield with cityState IL is listed as
                    // "Springfield (IL)"; without cityState, only the name is shown.
                    val names = result.results.map { location ->
                        location.cityState?.let { "${location.name} ($it)" } ?: location.name
                    }
                    current.searchResultsView.adapter =
                        ArrayAdapter(fragment.requireContext(), android.R.layout.simple_list_item_1, names)
                }, { error ->
                    fragment.binding?.inlineSearchResultsLoading?.visibility = View.GONE
                    fragment.showError(error.message)
                })
        }
    }

    private fun searchVenues(activity: VenuesActivity, query: String) {
        // As above, only the last text is searched; an empty query lists the venues nearby, as the
        // screen's first search does.
        activity.searchTimer.cancel()
        activity.searchTimer = Timer()
        activity.searchTimer.schedule(timerTask {
            // The runnable is posted to the UI thread, while the venue search runs on a new
            // VenueSearchThread started straight from the timer's thread.
            activity.runOnUiThread(MultiTaskRunnable(12, activity))
            VenueSearchThread(activity, activity.foursquareApi, query).start()
        }, 500)
    }

    private fun search(activity: LocationsActivity, query: String) {
        val locale = Locale.getDefault()
        // The subscription is added to the activity's disposables, and errors go to handleFailure.
        activity.disposables.add(
            activity.storeOwner.api.locationSearch(query, locale.country, locale.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    activity.locations = ArrayList(result.results)
                    val names = result.results.map { location ->
                        location.cityState?.let { "${location.name} ($it)" } ?: location.name
                    }
                    // The activity's layout must contain a ListView with the id android.R.id.list.
                    activity.findViewById<ListView>(android.R.id.list).adapter =
                        ArrayAdapter(activity, android.R.layout.simple_list_item_1, names)
                }, { activity.handleFailure(it) })
        )
    }
}
