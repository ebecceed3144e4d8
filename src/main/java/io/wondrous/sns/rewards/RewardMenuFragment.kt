/*
 * Shows the rewards menu as a bottom sheet list of provider rows. When the view model publishes
 * its provider items, the adapter takes the list and every provider starts loading; each load
 * result updates that row's item flags and redraws just that row. A tap on a loaded row tells the
 * listener, opens the provider with the placement from the arguments, and closes the sheet.
 * Providers are cleaned up through the view model when the fragment is destroyed.
 */
package io.wondrous.sns.rewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject

/**
 * The rewards menu: one row per offer provider (video, offer wall, survey). Each provider starts
 * loading when the menu opens; a row can be tapped once its provider has ads to show.
 */
class RewardMenuFragment : SnsBottomSheetDialogFragment() {

    interface Listener {
        /**
         * An offer is about to be shown.
         */
        fun onRewardShow()
    }

    @Inject
    lateinit var viewModel: RewardsMenuViewModel

    @Inject
    lateinit var logger: SnsTracker

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private var listener: Listener? = null

    /**
     * Read lazily on first use; newInstance sets it, and requireArguments throws if the fragment
     * has no arguments at all.
     */
    private val placement: String by lazy { requireArguments().getString(ARG_PLACEMENT, "") }

    private val adapter = ItemsAdapter()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any later
        // callback reads them.
        fragmentComponent().rewardMenuComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_reward_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.sns_reward_menu_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        viewModel.providerItems.observe(viewLifecycleOwner, Observer { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
            // Each emission restarts loading for every row, with positions matching the list just
            // given to the adapter.
            items.forEachIndexed { position, (provider, item) -> load(position, provider, item) }
        })
    }

    override fun onDestroy() {
        viewModel.cleanupProviders()
        super.onDestroy()
    }

    private fun load(position: Int, provider: RewardProvider, item: RewardItem) {
        addDisposable(
            provider.loadSingle(requireActivity(), placement)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ available ->
                    item.isLoading = false
                    // A provider that loaded but has nothing to show leaves the row disabled, like
                    // a failure.
                    item.isLoaded = available
                    adapter.notifyItemChanged(position)
                }, { error ->
                    item.isLoading = false
                    item.isLoaded = false
                    adapter.notifyItemChanged(position)
                    // The row is updated before the error is logged, so its loading indicator is
                    // cleared either way.
                    logger.trackException(error)
                })
        )
    }

    private fun onItemClicked(provider: RewardProvider, item: RewardItem) {
        // Guards taps that reach a row before its provider has loaded.
        if (!item.isLoaded) {
            return
        }
        // The listener is told before the offer opens, and the sheet is dismissed only after.
        listener?.onRewardShow()
        provider.open(requireActivity(), getString(R.string.sns_reward_video_message_title), placement)
        dismiss()
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        /**
         * Replaced wholesale on each emission; the item objects are the ones load later changes.
         */
        var items: List<Pair<RewardProvider, RewardItem>> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_reward_menu_item, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val (provider, item) = items[position]
            holder.icon.setImageResource(item.configIcon())
            holder.description.setText(item.descriptionText())
            holder.payout.text = item.payoutText
            holder.loading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            // Disabled rows ignore taps, so only loaded offers can be chosen; onItemClicked checks
            // again.
            holder.itemView.isEnabled = item.isLoaded
            // The click handler closes over this row's pair, so a rebound holder opens the right
            // provider.
            holder.itemView.setOnClickListener { onItemClicked(provider, item) }
        }

        override fun getItemCount(): Int = items.size
    }

    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.sns_reward_item_icon)
        val description: TextView = view.findViewById(R.id.sns_reward_item_description)
        val payout: TextView = view.findViewById(R.id.sns_reward_item_payout)
        val loading: View = view.findViewById(R.id.sns_reward_item_loading)
    }

    companion object {

        @JvmField
        val TAG: String = RewardMenuFragment::class.java.simpleName

        /**
         * Bundle key for the placement; newInstance writes it and placement reads it.
         */
        private const val ARG_PLACEMENT = "placement"

        /**
         * @param placement where the menu was opened from, e.g. "menu.live"
         */
        @JvmStatic
        fun newInstance(placement: String): RewardMenuFragment = RewardMenuFragment().apply {
            arguments = Bundle().apply { putString(ARG_PLACEMENT, placement) }
        }
    }
}
