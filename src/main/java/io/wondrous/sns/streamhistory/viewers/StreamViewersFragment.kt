/*
 * Shows the viewers of one broadcast in a bottom sheet. The broadcast id travels through the
 * fragment arguments from newInstance to onViewCreated, which gives it to the view model and
 * observes three streams: paged data for the adapter, content state for the empty and error views,
 * and page load state for the retry footer. The list uses a merge adapter that wraps the viewers
 * adapter so the retry helper can attach to it. Tapping a row opens a mini profile for that
 * viewer.
 */
package io.wondrous.sns.streamhistory.viewers

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.Bundles
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

class StreamViewersFragment :
    UserListBottomSheetFragment<StreamViewersFragment>() {

    companion object {
        const val TAG = "StreamViewersFragment"
        private const val ARG_BROADCAST_ID = "broadcast_id"

        /**
         * The id may be null here, and onViewCreated then dismisses the sheet.
         */
        @JvmStatic
        fun newInstance(broadcastId: String?): StreamViewersFragment {
            val fragment = StreamViewersFragment()
            fragment.arguments = Bundles.Builder()
                .putString(ARG_BROADCAST_ID, broadcastId)
                .build()
            return fragment
        }

        /**
         * Does nothing when a fragment with this class's simple-name tag is already in the child
         * manager, so repeated calls never stack sheets.
         */
        @JvmStatic fun showDialog(fragment: Fragment, broadcastId: String) {
            val tag = StreamViewersFragment::class.java.simpleName
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId).show(fragment.childFragmentManager, tag)
            }
        }

    }

    @Inject lateinit var imageLoader: SnsImageLoader
    @Inject lateinit var miniProfileManager: MiniProfileViewManager

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var adapter: StreamViewersAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    /**
     * Lazy so the injected factory is set before first use, which happens in onViewCreated.
     */
    private val viewModel: StreamViewersViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(StreamViewersViewModel::class.java)
    }

    override fun getTitleRes() = R.string.sns_viewers
    override val emptyIconRes = R.drawable.empty_feed
    override fun getEmptyMsgRes() = R.string.sns_stream_viewers_empty_text
    override val generalErrorIconRes = R.drawable.empty_feed
    override val generalErrorMsgRes = R.string.sns_stream_viewers_no_data_text
    override val noInternetIconRes = R.drawable.sns_empty_no_connection

    override fun createInjector(): SnsInjector<StreamViewersFragment> = object : SnsInjector<StreamViewersFragment> {
        override fun inject(it: StreamViewersFragment) {
            snsComponent().streamHistoryComponent().inject(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val broadcastId = arguments?.getString(ARG_BROADCAST_ID)
        // Without a broadcast id there is nothing to load, so the sheet closes at once.
        if (broadcastId == null) {
            dismiss()
            return
        }

        // LiveData delivers to these observers only once the fragment is started, which is after
        // initRecyclerView below has set the adapter and retry helper they use.
        viewModel.broadcastId = broadcastId
        viewModel.data.observe(this, Observer { adapter.submitList(it) })
        viewModel.contentState.observe(this, Observer { onContentStateChanged(it) })
        viewModel.pageLoadState.observe(this, Observer {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        })
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = StreamViewersAdapter(imageLoader, this::openProfile)
        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(adapter)
        // The helper's retry action reloads only the failed page, whereas onTryAgainClick
        // refreshes the whole list.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retryLoadPage()
        }

        // The view is non-null here because this runs from onViewCreated.
        val recyclerView: RecyclerView = view!!.findViewById(R.id.sns_stream_user_recycler_view)
        recyclerView.adapter = mergeAdapter
    }

    private fun openProfile(item: SnsViewer) {
        // Opens the mini profile by network user id, with a source label for the stream viewers
        // list.
        miniProfileManager.create(
            item.networkUserId, "miniprofile_via_stream_viewers_list", null, null, false,
            false, false, true, false, false, false, null, null, false
        ).show(activity)
    }

    /**
     * Starts a full reload from the empty or error state.
     */
    override fun onTryAgainClick() = viewModel.refresh()

}
