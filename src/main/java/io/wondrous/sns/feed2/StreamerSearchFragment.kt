/*
 * A live-feed screen that searches streamers as the user types and shows a list of earlier search
 * results while the query is empty. Typed text from the search view is debounced and deduplicated,
 * then written into the injected streamer-search data source factory, which is handed back to the
 * feed view model so it rebuilds its paged list. A page that arrives under a non-empty query hides
 * the earlier-results list. Tapping an earlier result asks its view model for a profile, and the
 * emitted profile opens the user profile screen.
 */
package io.wondrous.sns.feed2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.adapter.PreviousStreamerSearchResultsAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel
import io.wondrous.sns.ui.views.SnsSearchView
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StreamerSearchFragment : AbsLiveFeedFragment<StreamerSearchFragment>() {

    /**
     * Built on first access from the inherited viewModelFactory and scoped to this fragment; it is
     * first touched in initPreviousSearchResultRecyclerView, after injection has run.
     */
    private val previousResultsViewModel: PreviousSearchResultsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(PreviousSearchResultsViewModel::class.java)
    }

    /**
     * The view is looked up again on every access and throws when the fragment has no view, so it
     * must only be read between onViewCreated and onDestroyView.
     */
    private val previousResultsRecyclerView: RecyclerView
        get() = view!!.findViewById(R.id.sns_search_previous_results)

    private val searchView: SnsSearchView
        get() = view!!.findViewById(R.id.sns_search_container)

    override fun getScreenLayout() = R.layout.sns_fragment_streamer_search
    override val feedType = LiveFeedTab.UNKNOWN

    @Inject
    lateinit var dataSourceFactory: SnsDataSourceStreamerSearch.Factory

    @Inject
    lateinit var feedViewHolderFactory: LiveFeedViewHolder.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    companion object {
        @JvmStatic
        fun getInstance() = StreamerSearchFragment()
    }

    override fun createInjector(): SnsInjector<StreamerSearchFragment> =
        object : SnsInjector<StreamerSearchFragment> {
            override fun inject(instance: StreamerSearchFragment) {
                feedComponent().inject(instance)
            }
        }

    override fun onAttach(context: Context) {
        initTheme(R.attr.snsStreamerSearchStyle, R.style.Sns_Streamer_Search)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()
        initPreviousSearchResultRecyclerView()
    }

    override fun initializeDataSourceFactory() {
        // This same factory instance is later changed by setQuery and passed again, so the view
        // model always works with the query it currently holds.
        mViewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onDestroyView() {
        // Clearing the query here means a recreated view starts with an empty search, and
        // hideSearchMode undoes the showSearchMode call made in initSearchView.
        dataSourceFactory.query = ""
        searchView.hideSearchMode()
        super.onDestroyView()
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        // Only entering gets the 300 ms fade; leaving keeps the base class animation.
        return if (enter) {
            // Fade the screen in when it is entered
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply { duration = 300 }
        } else {
            super.onCreateAnimator(transit, enter, nextAnim)
        }
    }

    override fun getViewHolderFactory(): LiveFeedViewHolder.Factory = feedViewHolderFactory

    override fun getScreenSource() = "search_results"

    /**
     * A non-empty query means these are real search results, so the previous-results list is
     * hidden in their favour. The list is null until the first page arrives (the feed's view model emits
     * once the battle tags come, which may be first), as the base class takes it.
     */
    override fun onDataLoaded(data: PagedList<VideoItem>?) {
        super.onDataLoaded(data)
        if (dataSourceFactory.query.isNotEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.sns_search_previous_results).visibility = View.GONE
        }
    }

    /**
     * Passing the factory again on every call is what makes the feed reload. For example, typing
     * "ab" and then clearing the field to "" shows the earlier-results list again and requests it
     * anew.
     */
    private fun setQuery(query: String) {
        if (query.isEmpty()) {
            previousResultsRecyclerView.visibility = View.VISIBLE
            previousResultsViewModel.getPreviousResults(context)
        }
        dataSourceFactory.query = query
        mViewModel.setDataSourceFactory(dataSourceFactory)
    }

    private fun initSearchView() {
        searchView.setOnSearchHintIconClickListener {
            activity?.onBackPressed()
        }
        // Only text that stays unchanged for 600 ms gets through. Typing "a", "ab" and "abc"
        // within that window delivers just "abc", and an event equal to the one before it is
        // dropped. The subscription is registered through addDisposable.
        addDisposable(searchView.queryTextChangeEvents()
            .debounce(600, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.isSubmitted) {
                    searchView.clearFocus()
                }
            }
            .subscribe { event ->
                setQuery(event.queryText.toString())
            })

        searchView.showSearchMode()
    }


    private fun initPreviousSearchResultRecyclerView() {
        // A click requests the profile for the item's objectId; the answer arrives later through
        // profileResult below.
        val adapter =
            PreviousStreamerSearchResultsAdapter(imageLoader) {
                previousResultsViewModel.getProfile(it.objectId)
            }
        previousResultsRecyclerView.layoutManager = LinearLayoutManager(context)
        previousResultsRecyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        previousResultsRecyclerView.adapter = adapter

        previousResultsViewModel.previousSearchResults.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // An empty or null emission leaves the adapter's current items in place instead of
                // clearing them.
                if (!it.isEmpty()) {
                    adapter.clear()
                    adapter.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        previousResultsViewModel.previousSearchResultsError.observe(viewLifecycleOwner, Observer {
            // Any error hides the list until an empty query in setQuery makes it visible again.
            previousResultsRecyclerView.visibility = View.GONE
        })

        previousResultsViewModel.profileResult.observe(viewLifecycleOwner, Observer<Profile> {
            // The cast requires each emitted Profile to also be an SnsUserDetails.
            navigateToUserProfile(it as SnsUserDetails)
        })
    }

}
