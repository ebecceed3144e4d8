/*
 * Shows the battles tab of the live feed as a paged list, driven by LiveFeedBattlesViewModel.
 * onCreate subscribes to the view model's error, data, emptiness and loading streams, and their
 * callbacks feed pages into LiveFeedBattlesAdapter and switch visibility between the list, empty
 * and error views. The adapter is only created in onViewCreated, which works because LiveData
 * delivers to a lifecycle observer only once the fragment is started. Pull-to-refresh goes through
 * requestDataRefresh, which invalidates the current data source.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import javax.inject.Inject

class LiveFeedBattlesFragment : AbsLiveFeedUiFragment<LiveFeedBattlesFragment>() {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private lateinit var viewModel: LiveFeedBattlesViewModel
    private lateinit var feedAdapter: LiveFeedBattlesAdapter

    override val feedType = LiveFeedTab.BATTLES

    override fun createInjector(): SnsInjector<LiveFeedBattlesFragment> = object : SnsInjector<LiveFeedBattlesFragment> {
        override fun inject(it: LiveFeedBattlesFragment) = snsComponent().feedComponent().inject(it)
    }

    override fun onAttach(context: Context) {
        initTheme(R.attr.snsLiveFeedBattlesStyle, R.style.Sns_Feed_Battles)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LiveFeedBattlesViewModel::class.java)

        with(viewModel) {
            error.observe(this@LiveFeedBattlesFragment, Observer { onError(it) })
            // A null list is dropped rather than submitted, so the adapter keeps showing its
            // current list.
            data.observe(this@LiveFeedBattlesFragment, Observer { list -> if (list != null) onData(list) })
            // A null emptiness value counts as not empty, so the list is shown.
            isEmpty().observe(this@LiveFeedBattlesFragment, Observer { onEmptyChange(it == true) })
            isLoading().observe(this@LiveFeedBattlesFragment, { isLoading: Boolean -> refreshLayout.isRefreshing = isLoading })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view stays visible until the first emptiness value arrives and onEmptyChange
        // settles which view shows.
        emptyView.visibility = View.VISIBLE
        val layoutInflater = feedTheme.layoutInflaterForCardItems
        feedAdapter = LiveFeedBattlesAdapter(layoutInflater, imageLoader)
        recyclerView.adapter = feedAdapter
    }

    override fun requestDataRefresh() {
        viewModel.reload()
    }

    override fun isCurrentUser(userId: String?): Boolean {
        return viewModel.isCurrentUser(userId)
    }

    private fun onError(error: Throwable) {
        // The error is logged only when appSpecifics reports debugging; the views switch to the
        // error state either way.
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "Error fetching battles feed", error)
        }
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.setMessage(R.string.sns_generic_error)
    }

    private fun onData(data: PagedList<SnsBattle>) {
        feedAdapter.submitList(data)
    }

    /**
     * Both branches hide the error view, so a later emptiness change replaces an error state set
     * by onError.
     */
    private fun onEmptyChange(isEmpty: Boolean) {
        if (isEmpty) {
            recyclerView.visibility = View.GONE
            errorView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            emptyView.visibility = View.GONE
        }
    }
}
