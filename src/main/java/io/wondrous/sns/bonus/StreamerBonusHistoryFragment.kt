/*
 * Shows the streamer's bonus history as a list inside a multi-state view that switches between
 * loading, content, empty and error displays. Dagger injection supplies the view model factory and
 * the payout dialog helper. The view model's historyData feeds the adapter, and its contentState
 * drives the multi-state view. Pull-to-refresh asks the view model to reload and sets a flag so
 * the next LOADING state skips the full-screen loading display. Whenever a new list arrives, its
 * first entry is saved as the last payout request if the dialog helper accepts it as valid.
 */
package io.wondrous.sns.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.bonus.adapter.BonusHistoryAdapter
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject

class StreamerBonusHistoryFragment : SnsDaggerFragment<StreamerBonusHistoryFragment>() {

    companion object {
        const val TAG = "StreamerBonusHistoryFragment"

        @JvmStatic
        fun newInstance(): StreamerBonusHistoryFragment {
            return StreamerBonusHistoryFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var dialogHelper: StreamerBonusPayoutDialogHelper

    /**
     * Created on first use, which must come after injection has set viewModelFactory.
     * ViewModelProviders returns the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[StreamerBonusHistoryViewModel::class.java]
    }

    /**
     * Set by pull-to-refresh and cleared by the next LOADING state, which it makes skip
     * showLoading.
     */
    private var isRefreshing = false
    private lateinit var adapter: BonusHistoryAdapter

    override fun createInjector(): SnsInjector<StreamerBonusHistoryFragment> {
        return object : SnsInjector<StreamerBonusHistoryFragment> {
            override fun inject(it: StreamerBonusHistoryFragment) {
                snsComponent()
                    .streamerBonusComponent()
                    .inject(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the host activity's title, so the screen created most recently decides which title
        // is shown.
        requireActivity().title = getString(R.string.sns_streamer_bonus_history)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_streamer_bonus_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).setOnRefreshListener {
            isRefreshing = true
            viewModel.onRefresh()
            // Hides the loading display immediately instead of waiting for contentState.
            view.findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).hideLoading()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = BonusHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.sns_bonus_history_recycler_view).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@StreamerBonusHistoryFragment.adapter
        }
        // Only the first item of each new list is checked, so a null or empty list leaves the
        // saved payout info unchanged.
        viewModel.historyData.observe(this, Observer { pagedLists ->
            adapter.submitList(pagedLists)
            pagedLists?.firstOrNull()?.let {
                if (dialogHelper.isDialogDataValid(it)) {
                    dialogHelper.saveLastPayoutRequestInfo(it)
                }
            }
        })
        viewModel.contentState.observe(this, Observer { onInitialContentStateChanged(it) })
    }

    /**
     * A null state is ignored, and so is any state not matched below.
     */
    private fun onInitialContentStateChanged(state: ContentState?) {
        state?.run {
            when (this) {
                ContentState.LOADING -> showInitialLoading()
                ContentState.NO_LOADING -> requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).hideLoading()
                ContentState.CONTENT -> requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).showContent()
                ContentState.EMPTY_DATA -> requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).showEmptyGeneric()
                ContentState.ERROR -> requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).showErrorGeneric()
                ContentState.ERROR_NO_CONNECTION -> requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).showErrorNetwork()
                else -> {}
            }
        }
    }

    /**
     * Example: pull-to-refresh sets isRefreshing, the reload emits LOADING, and the flag is
     * cleared with nothing shown. A later LOADING, with the flag already clear, shows the loading
     * display.
     */
    private fun showInitialLoading() {
        // A pull-to-refresh load skips the full-screen loading state once
        if (isRefreshing) {
            isRefreshing = false
        } else {
            requireView().findViewById<SnsMultiStateView>(R.id.sns_bonus_history_multi_state_view).showLoading()
        }
    }
}
