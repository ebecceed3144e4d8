/*
 * Feeds paged monthly bonus records into MonthViewHolder cards, giving each card a colour from a
 * resource array. The colours are loaded when the adapter attaches to its RecyclerView. DiffUtil
 * treats two records as the same item when their awardMonth matches, and as unchanged only when
 * they are fully equal.
 */
package io.wondrous.sns.bonus.adapter

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData

@Mockable
class BonusHistoryAdapter : PagedListAdapter<SnsStreamerBonusMonthData, MonthViewHolder>(BonusMonthDiffCallback) {

    /**
     * This is set in onAttachedToRecyclerView, so binding before attachment would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardColorsArray: Array<String>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        cardColorsArray = recyclerView.context.resources.getStringArray(R.array.snsBonusHistoryCardColors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MonthViewHolder(parent)

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        // getItem returns null for paging placeholders, and those rows are left unbound.
        getItem(position)?.also {
            // Colours cycle by position: with three colours, position 4 uses index 1.
            holder.bind(it, cardColorsArray[position % cardColorsArray.size])
        }
    }

    object BonusMonthDiffCallback : DiffUtil.ItemCallback<SnsStreamerBonusMonthData>() {
        override fun areItemsTheSame(oldItem: SnsStreamerBonusMonthData, newItem: SnsStreamerBonusMonthData) =
                oldItem.awardMonth == newItem.awardMonth

        override fun areContentsTheSame(oldItem: SnsStreamerBonusMonthData, newItem: SnsStreamerBonusMonthData) =
                oldItem == newItem
    }

}
