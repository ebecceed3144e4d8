/*
 * Lists treasure drop products as number buttons and reports the clicked item to the listener.
 * Items come in through the base ListAdapter. updateUnavailableProducts rebuilds that list with
 * new availability flags. The diff callback matches rows by value, so only rows whose flag changed
 * count as changed.
 */
package io.wondrous.sns.treasuredrop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.androidx.recyclerview.ListAdapter
import io.wondrous.sns.core.R
import java.text.NumberFormat
import java.util.Locale

class TreasureDropProductsAdapter(private val mCallback: TreasureDropProductListener) :
    ListAdapter<TreasureDropItem, TreasureDropViewHolder>(TreasureDropItemDiffItemCallback()) {

    /**
     * Uses grouping for the default locale, so 10000 may show as 10,000.
     */
    private val numberInstance = NumberFormat.getNumberInstance(Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreasureDropViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_treasure_drop_product, parent, false)
        val holder = TreasureDropViewHolder(view)
        // Looks the item up by the holder's position at click time, not at creation, because the
        // holder is rebound to other rows as the list scrolls or changes.
        holder.btn.setOnClickListener { mCallback.onItemClicked(getItem(holder.adapterPosition)) }
        return holder
    }

    override fun onBindViewHolder(holder: TreasureDropViewHolder, position: Int) {
        holder.btn.text = numberInstance.format(getItem(position).value)
        holder.changeProductAvailability(getItem(position).available)
    }

    fun updateUnavailableProducts(unavailableProducts: List<Int>) {
        // Keeps every current item in order and only recomputes its flag. The flag is false
        // exactly when the value is in the list: items 100 and 500 with [500] give (100, true) and
        // (500, false). An empty list makes every item available again, and a value listed twice
        // has no extra effect.
        val list = ArrayList<TreasureDropItem>(itemCount)
        for (i in 0 until itemCount) {
            if (unavailableProducts.contains(getItem(i).value)) {
                list.add(TreasureDropItem(getItem(i).value, false))
            } else {
                list.add(TreasureDropItem(getItem(i).value, true))
            }
        }
        submitList(list)
    }

    private class TreasureDropItemDiffItemCallback : DiffUtil.ItemCallback<TreasureDropItem>() {
        override fun areItemsTheSame(oldItem: TreasureDropItem, newItem: TreasureDropItem): Boolean {
            // The value is the row's identity, so two items with the same value would be taken for
            // one row.
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: TreasureDropItem, newItem: TreasureDropItem): Boolean {
            // Data class equality compares both value and available, so a flipped flag marks the
            // row for rebinding.
            return oldItem == newItem
        }
    }
}
