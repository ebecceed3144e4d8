package io.wondrous.sns.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.Objects
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.SnsBattle

/**
 * Battles are matched by battleId for identity and by equality for contents.
 */
private val COMPARATOR = object : DiffUtil.ItemCallback<SnsBattle>() {
    override fun areItemsTheSame(oldItem: SnsBattle, newItem: SnsBattle): Boolean {
        return oldItem.battleId == newItem.battleId
    }

    override fun areContentsTheSame(oldItem: SnsBattle, newItem: SnsBattle): Boolean {
        // Contents count as the same only when the battles are equal, so a battle whose other
        // fields change is rebound.
        return Objects.equals(oldItem, newItem)
    }
}

class LiveFeedBattlesAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageLoader: SnsImageLoader
) : PagedListAdapter<SnsBattle, LiveFeedBattlesViewHolder>(COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedBattlesViewHolder {
        return layoutInflater.inflate(R.layout.sns_battles_feed_item, parent, false)
                .let(::LiveFeedBattlesViewHolder)
    }

    override fun onBindViewHolder(holder: LiveFeedBattlesViewHolder, position: Int) {
        // Placeholders are enabled in the page config, so a null item here throws instead of
        // binding a blank row.
        getItem(position)
                .let(::requireNotNull)
                .let { holder.bind(it, imageLoader) }
    }
}
