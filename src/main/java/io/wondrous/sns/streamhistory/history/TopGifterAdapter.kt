/*
 * Shows each top gifter as a horizontal item with an avatar and a rank badge. The rank badge is a
 * cup image for the first three positions and a one-based number after that. Clicking an item
 * sends its bound gifter to `listener`. The listener is read at click time, so it can be set or
 * replaced after the adapter is built.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.recyclerview.BindableRecyclerAdapter
import com.meetme.util.android.recyclerview.RecyclerViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.extensions.inflate

internal class TopGifterAdapter(
    private val imageLoader: SnsImageLoader,
    var listener: ((SnsHistoryTopGifter) -> Unit)? = null

) : BindableRecyclerAdapter<SnsHistoryTopGifter, View, TopGifterAdapter.GifterViewHolder>(emptyList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifterViewHolder =
        GifterViewHolder(parent)

    inner class GifterViewHolder(parent: ViewGroup) :
        RecyclerViewHolder<SnsHistoryTopGifter, View>(parent.inflate(R.layout.sns_stream_history_top_gifter_item, false)) {

        private val photoImageView = itemView.findViewById<ImageView>(R.id.sns_stream_history_photo)
        private val positionLabelImageView = itemView.findViewById<ImageView>(R.id.sns_stream_history_position_label)
        private val positionLabelTextView = itemView.findViewById<TextView>(R.id.sns_stream_history_position_label_text)

        init {
            itemView.setOnClickListener {
                // Clicks are ignored while the holder has no adapter position, for example during
                // removal or re-layout.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    item?.let { listener?.invoke(it) }
                }
            }
        }

        override fun bind(item: SnsHistoryTopGifter, position: Int) {
            super.bind(item, position)
            bindPhoto(item)
            bindPositionLabel(position)
        }

        private fun bindPhoto(gifter: SnsHistoryTopGifter) {
            // A null or empty square photo URL falls back to the round empty avatar. For example,
            // `""` fails `takeIf`, so the placeholder drawable is set.
            gifter.photo.square
                ?.takeIf(String::isNotEmpty)
                ?.let { imageLoader.loadImage(it, photoImageView, LiveToolsTopFansView.OPTIONS) }
                ?: photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
        }

        private fun bindPositionLabel(position: Int) {
            // Holders are recycled, so both branches set both views' visibility. Otherwise a badge
            // from an earlier position could stay visible.
            if (position !in 0..2) {
                positionLabelImageView.visibility = View.GONE
                positionLabelTextView.visibility = View.VISIBLE
                // The number is one-based: position 3 shows "4".
                positionLabelTextView.text = (position + 1).toString()
            } else {
                val drawableResId = when (position) {
                    0 -> R.drawable.sns_ic_top_gold_cup
                    1 -> R.drawable.sns_ic_top_silver_cup
                    else -> R.drawable.sns_ic_top_bronze_cup
                }
                positionLabelImageView.setImageResource(drawableResId)
                positionLabelTextView.visibility = View.GONE
                positionLabelImageView.visibility = View.VISIBLE
            }
        }
    }
}
