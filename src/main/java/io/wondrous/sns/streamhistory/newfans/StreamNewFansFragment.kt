/*
 * Bottom-sheet list of the new fans from one broadcast, with its titles, empty and error resources
 * supplied to UserListBottomSheetFragment. It is built with newInstance or showDialog, which put
 * the broadcast id in the arguments. In onViewCreated the fragment wraps StreamNewFansAdapter in a
 * RecyclerMergeAdapter so that PageLoadRetryViewHelper can add a page-retry row. It then hands the
 * id to the view model and observes the paged data, the overall content state and the next-page
 * state. Tapping a fan opens a mini profile for that user's networkUserId.
 */
package io.wondrous.sns.streamhistory.newfans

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
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

class StreamNewFansFragment : UserListBottomSheetFragment<StreamNewFansFragment>() {

    companion object {
        const val TAG = "StreamNewFansFragment"
        private const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String?): StreamNewFansFragment {
            val fragment = StreamNewFansFragment()
            // A null id is still stored, and onViewCreated then finds no id and dismisses the
            // sheet.
            fragment.arguments = Bundles.Builder().putString(ARG_BROADCAST_ID, broadcastId).build()
            return fragment
        }

        /**
         * Shows the fragment as a dialog if not already displayed
         *
         * @param fragment fragment that is used to show this dialog
         * @param broadcastId broadcast id of which users will be listed here
         */
        @JvmStatic
        fun showDialog(fragment: Fragment, broadcastId: String) {
            // The guard keys on the class's simple name, so calling showDialog again while the
            // sheet is in the child fragment manager adds nothing.
            val tag = StreamNewFansFragment::class.java.simpleName
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId).show(fragment.childFragmentManager, tag)
            }
        }
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lookup is lazy because viewModelFactory is only set once injection has run, so it must
     * not be read before then.
     */
    private val viewModel: StreamNewFansViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamNewFansViewModel::class.java)
    }

    private lateinit var adapter: StreamNewFansAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun getTitleRes() = R.string.sns_stream_history_new_fans
    override val emptyIconRes = R.drawable.sns_empty_new_fan
    override fun getEmptyMsgRes() = R.string.sns_stream_new_fans_empty_text
    override val generalErrorIconRes = R.drawable.sns_empty_new_fan
    override val generalErrorMsgRes = R.string.sns_stream_new_fans_no_data_text
    override val noInternetIconRes = R.drawable.sns_empty_no_connection

    override fun createInjector(): SnsInjector<StreamNewFansFragment> = SnsInjector {
        snsComponent().streamHistoryComponent().inject(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = StreamNewFansAdapter(imageLoader) { item -> openProfile(item) }
        mergeAdapter = RecyclerMergeAdapter().apply { setDataAdapter(adapter) }
        // The retry row asks the view model to load the failed page again, while onTryAgainClick
        // reloads the whole list.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.retryLoadPage() }

        // The RecyclerView gets the merge adapter, not the data adapter, so the retry row can sit
        // after the fan rows.
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).adapter = mergeAdapter

        // With no id in the arguments the sheet dismisses and returns before any observer is
        // registered, so no load starts.
        viewModel.broadcastId = arguments?.getString(ARG_BROADCAST_ID) ?: run {
            dismiss()
            return
        }

        // Observers use the fragment as lifecycle owner, so updates stop once it is stopped or
        // destroyed.
        viewModel.data.observe(this, Observer { adapter.submitList(it) })
        viewModel.contentState.observe(this, Observer { onContentStateChanged(it) })
        viewModel.pageLoadState.observe(this, Observer { nextPageState ->
            pageLoadRetryViewHelper.onPageStateChanged(nextPageState)
        })
    }

    private fun openProfile(item: SnsStreamNewFanData) {
        // Only the fan's networkUserId changes between calls, and every other argument is a fixed
        // value.
        miniProfileManager.create(
            item.networkUserId, null, null, null, false, false, false, true, false, false,
            false, null, null, false
        ).show(activity)
    }

    override fun onTryAgainClick() {
        viewModel.refresh()
    }
}
