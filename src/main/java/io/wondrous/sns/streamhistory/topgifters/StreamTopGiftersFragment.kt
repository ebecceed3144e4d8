/*
 * Shows, as a bottom sheet, the top gifters of one broadcast, identified by the id in the
 * fragment's arguments. onViewCreated reads that id, or dismisses at once if it is absent. It then
 * subscribes to content and page-load state and calls initRecycleView, which builds the list
 * adapter, wraps it in a merge adapter with a retry helper, and hands the id to the view model.
 * Gifter rows come from the view model's data LiveData, and tapping a row opens a mini profile.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.Bundles
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

class StreamTopGiftersFragment : UserListBottomSheetFragment<StreamTopGiftersFragment>() {

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Resolved on first access, which happens in onViewCreated, after injection has set
     * viewModelFactory.
     */
    private val viewModel: StreamTopGiftersViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[StreamTopGiftersViewModel::class.java]
    }
    private lateinit var adapter: StreamTopGiftersAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun getTitleRes(): Int {
        return R.string.sns_stream_history_top_gifters
    }

    override fun getEmptyMsgRes(): Int {
        return R.string.sns_stream_top_gifters_no_data
    }

    /**
     * Load errors reuse the empty-list message, so failure and "no gifters" read the same to the
     * user.
     */
    override val generalErrorMsgRes: Int get() {
        return R.string.sns_stream_top_gifters_no_data
    }

    override fun createInjector() = SnsInjector<StreamTopGiftersFragment> { snsComponent().streamHistoryComponent().inject(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val broadcastId = arguments?.getString(ARG_BROADCAST_ID)
        // Without a broadcast id there is nothing to load, so the sheet closes and no observers or
        // adapters are set up.
        if (broadcastId == null) {
            dismiss()
            return
        }

        viewModel.contentState.observe(this, Observer { state ->
                onContentStateChanged(state)
            }
        )
        // pageLoadRetryViewHelper is only assigned later, in initRecycleView, so this observer
        // relies on that call finishing before any state is delivered.
        viewModel.pageLoadState.observe(this, Observer { state ->
            pageLoadRetryViewHelper.onPageStateChanged(state)
        })

        initRecycleView(broadcastId)
    }

    /**
     * The full-screen "try again" reloads from scratch, while the in-list retry row calls
     * retryLoadPage instead.
     */
    override fun onTryAgainClick() {
        viewModel.refresh()
    }

    private fun initRecycleView(broadcastId: String) {
        adapter = StreamTopGiftersAdapter(imageLoader, ::openProfile)

        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(adapter)

        // The helper shares mergeAdapter with the gifter list, so its retry row sits in the same
        // RecyclerView.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retryLoadPage()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view)
        recyclerView.adapter = mergeAdapter

        // The id must be set before data is observed, because the setter passes it to the data
        // source factory that builds the pages.
        viewModel.broadcastId = broadcastId

        viewModel.data.observe(this, Observer { list ->
            adapter.submitList(list)
        })
    }

    /**
     * Only the tapped gifter's networkUserId is passed; every other argument is a fixed null or
     * flag.
     */
    private fun openProfile(item: SnsTopGifter) {
        miniProfileManager.create(
            item.networkUserId,
            null,
            null,
            null,
            false,
            false,
            false,
            true,
            false,
            false,
            false,
            null,
            null,
            false)
            .show(activity)
    }

    companion object {
        const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String): StreamTopGiftersFragment {
            return StreamTopGiftersFragment().apply {
                arguments = Bundles.Builder()
                    .putString(ARG_BROADCAST_ID, broadcastId)
                    .build()
            }
        }

        /**
         * Checking the child fragment manager for this tag means a second call made while the
         * sheet is showing does nothing.
         */
        @JvmStatic
        fun showDialog(fragment: androidx.fragment.app.Fragment, broadcastId: String) {
            val tag = StreamTopGiftersFragment::class.java.simpleName
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId)
                    .show(fragment.childFragmentManager, tag)
            }
        }
    }
}
