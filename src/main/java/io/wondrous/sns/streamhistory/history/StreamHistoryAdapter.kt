/*
 * Shows a paged list of past stream records in a RecyclerView, one card per record, and passes
 * taps on parts of a card to two listener interfaces supplied by the caller. PagedListAdapter
 * fetches each record as its position is bound. The diff callback matches records by broadcastId
 * and rebinds a row when any field differs. Each view holder looks up its child views and
 * formatters once and sets its click handlers in init. After that, bind fills the texts and shows
 * or hides the description and top gifter sections. Click handlers read the record at the holder's
 * current adapter position when the tap happens, instead of keeping the bound item.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat

/**
 * Each view holder is an inner class, so it reaches both listeners through the adapter.
 */
class StreamHistoryAdapter(
    private val topGifterClickListener: OnTopGifterClickListener,
    private val itemsClickListener: OnItemsClickListener
) : PagedListAdapter<SnsStreamHistoryData, StreamHistoryAdapter.StreamHistoryViewHolder>(StreamHistoryAdapter.StreamHistoryDiffItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamHistoryViewHolder =
        StreamHistoryViewHolder(parent)

    override fun onBindViewHolder(holder: StreamHistoryViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page has not loaded yet. In that case bind
        // is skipped and the holder keeps whatever it last showed.
        getItem(position)?.let { holder.bind(it) }
    }

    private class StreamHistoryDiffItemCallback : DiffUtil.ItemCallback<SnsStreamHistoryData>() {

        override fun areItemsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean {
            // Identity is the broadcast id alone. A record whose counts changed is treated as the
            // same row and rebound in place, not removed and inserted again.
            return oldItem.broadcastId == newItem.broadcastId
        }

        override fun areContentsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean {
            // Any difference reported by equals causes the row to be rebound.
            return oldItem == newItem
        }
    }

    /**
     * onTopGifterClick receives the single gifter that was tapped in TopGiftersView. onMoreClick
     * receives the whole record of that row.
     */
    interface OnTopGifterClickListener {
        fun onTopGifterClick(item: SnsHistoryTopGifter)
        fun onMoreClick(item: SnsStreamHistoryData)
    }

    /**
     * Each method receives the row's record when its matching stat container is tapped.
     */
    interface OnItemsClickListener {
        fun onDiamondsClicked(item: SnsStreamHistoryData)
        fun onViewersClicked(item: SnsStreamHistoryData)
        fun onNewFansClicked(item: SnsStreamHistoryData)
    }

    /**
     * It is an inner class so its click handlers can call the adapter's getItem.
     */
    inner class StreamHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_history_item, false)) {

        private val startDateTextView: TextView = itemView.findViewById(R.id.sns_stream_history_start_date)
        private val timePeriodTextView: TextView = itemView.findViewById(R.id.sns_stream_history_time_period)
        private val diamondsTextView: TextView = itemView.findViewById(R.id.sns_stream_history_diamonds)
        private val viewersTextView: TextView = itemView.findViewById(R.id.sns_stream_history_viewers)
        private val newFansTextView: TextView = itemView.findViewById(R.id.sns_stream_history_new_fans)
        private val descriptionHeader: View = itemView.findViewById(R.id.sns_stream_history_description_header)
        private val descriptionTextView: TextView = itemView.findViewById(R.id.sns_stream_history_description)
        private val topGiftersHeader: View = itemView.findViewById(R.id.sns_stream_history_top_gifters_header)
        private val topGiftersView: TopGiftersView = itemView.findViewById(R.id.sns_stream_history_top_gifters)
        private val topGiftersDivider: View = itemView.findViewById(R.id.sns_stream_history_top_gifters_divider)
        private val baseInfoDivider: View = itemView.findViewById(R.id.sns_stream_history_base_info_divider)

        private val diamondsContainer: View = itemView.findViewById(R.id.sns_stream_history_diamonds_container)
        private val newFansContainer: View = itemView.findViewById(R.id.sns_stream_history_new_fans_container)
        private val viewersContainer: View = itemView.findViewById(R.id.sns_stream_history_viewers_container)

        /**
         * The formatters are built from the view's context, so dates and times follow the device
         * locale and its 12 or 24 hour setting.
         */
        private val dateFormatter: java.text.DateFormat = android.text.format.DateFormat.getMediumDateFormat(itemView.context)
        private val timeFormatter: java.text.DateFormat = android.text.format.DateFormat.getTimeFormat(itemView.context)
        private val numberFormatter: NumberFormat = NumberFormat.getNumberInstance()

        init {
            topGiftersView.setTopGifterListener(
                { topGifterClickListener.onTopGifterClick(it) },
                { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { topGifterClickListener.onMoreClick(it) } }
            )

            // Each stat container uses the same position guard and reads the record at tap time,
            // so the callback gets the record the row currently shows.
            diamondsContainer.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { itemsClickListener.onDiamondsClicked(it) } }
            newFansContainer.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { itemsClickListener.onNewFansClicked(it) } }
            viewersContainer.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { itemsClickListener.onViewersClicked(it) } }
        }

        fun bind(item: SnsStreamHistoryData) {
            startDateTextView.text = dateFormatter.format(item.startOfStream)
            timePeriodTextView.text = itemView.resources.getString(R.string.sns_stream_history_time_period, timeFormatter.format(item.startOfStream), timeFormatter.format(item.endOfStream))
            diamondsTextView.text = numberFormatter.format(item.diamondsCount)
            viewersTextView.text = numberFormatter.format(item.viewersCount)
            newFansTextView.text = numberFormatter.format(item.newFansCount)
            // Divider between description and top gifters only when both are shown
            topGiftersDivider.isGone = (item.description.isNullOrEmpty() || item.topGifters.isNullOrEmpty())
            // Divider under the base info only when there is something below it
            baseInfoDivider.isGone = (item.description.isNullOrEmpty() && item.topGifters.isNullOrEmpty())

            // Both helpers set visibility in both branches because a recycled holder keeps the
            // previous row's visibility.
            bindDescription(item)
            bindTopGifters(item)
        }

        private fun bindDescription(item: SnsStreamHistoryData) {
            // A null description and an empty one are treated alike: both hide the header and the
            // text.
            if (item.description.isNullOrEmpty()) {
                descriptionHeader.isGone = true
                descriptionTextView.isGone = true
            } else {
                descriptionHeader.isGone = false
                descriptionTextView.isGone = false
                descriptionTextView.text = item.description
            }
        }

        private fun bindTopGifters(item: SnsStreamHistoryData) {
            // The value is copied to a local so that, after the isNullOrEmpty check, the compiler
            // treats it as non-null for setTopGifters.
            val topGifters = item.topGifters
            if (topGifters.isNullOrEmpty()) {
                topGiftersHeader.isGone = true
                topGiftersView.isGone = true
            } else {
                topGiftersHeader.isGone = false
                topGiftersView.isGone = false
                topGiftersView.setTopGifters(topGifters)
            }
        }
    }
}
