/*
 * Runs a debounced place search from a text field. Each edit cancels the fragment's pending job,
 * and a non-blank trimmed text starts a coroutine on the view's lifecycle scope that waits
 * debounceMillis, then calls search. search shows the loading indicator and queries locationSearch
 * with the default locale's country and language on the io scheduler. On the main thread it stores
 * the results in fragment.entries and lists their names; errors hide the indicator and go to
 * showError.
 */
package app.core

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.dratatia.miratia.ui.bears.BearPageFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Typing in a bears page's inline location search (kind 1): once typing pauses for the page's
 * debounce time, the places matching the text are looked up and listed under the field.
 */
class TextWatcherAdapter(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: BearPageFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Each keystroke cancels the pending search, so only the last text is searched.
        fragment.pendingJob?.cancel(null)
        // Text that is blank after trimming cancels the pending search and starts none.
        val query = s?.toString()?.trim().orEmpty()
        if (query.isEmpty()) return
        // The job is bound to the view's lifecycle, so it is cancelled when the view is destroyed.
        fragment.pendingJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(fragment.debounceMillis)
            search(query)
        }
    }

    private fun search(query: String) {
        val binding = fragment.binding ?: return
        binding.inlineSearchResultsLoading.visibility = View.VISIBLE
        val locale = Locale.getDefault()
        fragment.repository.api.locationSearch(query, locale.country, locale.language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val current = fragment.binding ?: return@subscribe
                current.inlineSearchResultsLoading.visibility = View.GONE
                // entries keeps the same order as the names below, so a list position maps to its
                // location.
                fragment.entries = ArrayList(result.results)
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
