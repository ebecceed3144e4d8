/*
 * Shows a paged list of top gifters as rows with a photo, rank badge, name, location and diamond
 * count. Rows are matched across page updates by networkUserId and redrawn when equals reports a
 * change. Each view holder fills its views from the item in bind, and its rank comes from the
 * holder's adapter position, not from the item. A row tap looks up the item at the current adapter
 * position and passes it to itemsClickListener.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

internal class StreamTopGiftersAdapter(
    private val imageLoader: SnsImageLoader,
    internal val itemsClickListener: (SnsTopGifter) -> Unit

) :
    PagedListAdapter<SnsTopGifter, StreamTopGiftersAdapter.StreamTopGifterViewHolder>(StreamTopGiftersAdapter.StreamTopGifterDiffItemCallback()) {

    /**
     * Uses the default locale, so in a US locale 12345 diamonds shows as "12,345".
     */
    private val numberFormatter = NumberFormat.getNumberInstance()

    /**
     * Rounded image options that show the empty round avatar when a load fails.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int) =
        StreamTopGifterViewHolder(parent)

    override fun onBindViewHolder(viewHolder: StreamTopGifterViewHolder, position: Int) {
        // A null item, such as a placeholder page that has not loaded, is not bound, and the
        // holder keeps whatever it showed before.
        getItem(position)?.run {
            viewHolder.bind(this)
        }
    }

    private class StreamTopGifterDiffItemCallback : DiffUtil.ItemCallback<SnsTopGifter>() {

        override fun areItemsTheSame(
            oldItem: SnsTopGifter,
            newItem: SnsTopGifter
        ): Boolean {
            // Rows are the same entry when they share networkUserId, even if other fields change.
            return oldItem.networkUserId == newItem.networkUserId
        }

        override fun areContentsTheSame(
            oldItem: SnsTopGifter,
            newItem: SnsTopGifter
        ): Boolean {
            // Contents are compared with equals, so any field that equals checks makes the row
            // rebind.
            return oldItem == newItem
        }
    }

    inner class StreamTopGifterViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_top_gifter_item, false)) {

        private val photoImageView: ImageView = itemView.findViewById(R.id.sns_top_gifter_photo)
        private val fullNameTextView: TextView = itemView.findViewById(R.id.sns_top_gifter_full_name)
        private val locationTextView: TextView = itemView.findViewById(R.id.sns_top_gifter_location)
        private val diamondsTextView: TextView =
            itemView.findViewById(R.id.sns_top_gifter_diamonds_count)
        private val positionImageView: ImageView = itemView.findViewById(R.id.sns_top_gifter_position)
        private val positionNumberTextView: TextView =
            itemView.findViewById(R.id.sns_top_gifter_number_position)


        init {
            itemView.setOnClickListener {
                // The position is read at tap time, so the listener set once here still finds the
                // right item after rebinding. Taps while the position is NO_POSITION are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let {
                        itemsClickListener.invoke(it)
                    }
                }
            }
        }

        fun bind(item: SnsTopGifter) {
            bindPhoto(item)
            // The rank comes from adapterPosition, so the list order alone decides the badge.
            bindPositionLabel(adapterPosition)
            fullNameTextView.text = item.fullName
            // City, state and country are handed to Users for one formatted location string.
            locationTextView.text = Users.getFormatedUserLocation(
                item.location.city,
                item.location.state,
                item.location.country
            )
            diamondsTextView.text = numberFormatter.format(item.diamondsInStream)

        }

        private fun bindPhoto(item: SnsTopGifter) {
            val square = item.photo.square
            // A null or empty square photo shows the default avatar directly and never calls the
            // image loader.
            when (square.isNullOrEmpty()) {
                true -> photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
                false -> imageLoader.loadImage(square, photoImageView, options)
            }
        }

        private fun bindPositionLabel(position: Int) {

            // Positions 0 to 2 get a cup. Any other position shows position + 1 as text, so
            // position 3 shows "4", and NO_POSITION (-1) shows "0".
            if (position < 0 || 2 < position) {
                // The badge is INVISIBLE here, not GONE, so the row keeps its space.
                positionImageView.visibility = View.INVISIBLE
                positionNumberTextView.visibility = View.VISIBLE
                positionNumberTextView.text = (position + 1).toString()
            } else {
                positionImageView.setImageResource(
                    when (position) {
                        0 -> R.drawable.sns_ic_top_gold_cup
                        1 -> R.drawable.sns_ic_top_silver_cup
                        else -> R.drawable.sns_ic_top_bronze_cup
                    }
                )
                // The number is GONE in the cup branch, so only the badge is laid out.
                positionNumberTextView.visibility = View.GONE
                positionImageView.visibility = View.VISIBLE
            }

        }

    }

}
