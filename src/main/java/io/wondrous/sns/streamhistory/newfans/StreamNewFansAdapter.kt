/*
 * Shows a stream's new fans in a paged RecyclerView, each row with a name, a formatted location
 * and an avatar. PagedListAdapter feeds items into UserItemViewHolder, and the DiffUtil callback
 * decides which rows changed when a new PagedList is submitted. A row tap reads the item at the
 * holder's current position and passes it to the click listener given to the constructor.
 */
package io.wondrous.sns.streamhistory.newfans

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

/**
 * The diff callback goes to the PagedListAdapter constructor so submitted lists are compared off
 * the main thread rather than redrawing every row.
 */
class StreamNewFansAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (SnsStreamNewFanData) -> Unit
) : PagedListAdapter<SnsStreamNewFanData, StreamNewFansAdapter.UserItemViewHolder>(
    StreamNewFanDiffItemCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet, and such a row is left
        // unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    private class StreamNewFanDiffItemCallback : DiffUtil.ItemCallback<SnsStreamNewFanData>() {
        /**
         * Two items are the same fan when their networkUserId matches, even if other fields
         * differ.
         */
        override fun areItemsTheSame(oldItem: SnsStreamNewFanData, newItem: SnsStreamNewFanData) =
            oldItem.networkUserId == newItem.networkUserId

        /**
         * This relies on the model's equals, so any changed field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: SnsStreamNewFanData, newItem: SnsStreamNewFanData) =
            oldItem == newItem
    }

    inner class UserItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_stream_user_item_view, false)
    ) {

        private val photoImageView = itemView.findViewById<ImageView>(R.id.sns_user_photo)
        private val fullNameTextView = itemView.findViewById<TextView>(R.id.sns_user_name)
        private val locationTextView = itemView.findViewById<TextView>(R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is being removed or laid out
                // again, and getItem would throw for it.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is looked up at tap time rather than captured in bind, so a
                    // recycled holder always reports its current row.
                    getItem(adapterPosition)?.let(clickListener)
                }
            }
        }

        fun bind(item: SnsStreamNewFanData) {
            fullNameTextView.text = item.userName
            locationTextView.text = Users.getFormatedUserLocation(item.location.city, item.location.state, item.location.country)
            bindPhoto(item.photo)
        }

        private fun bindPhoto(photo: String?) {
            // A null or empty photo URL shows the bundled round placeholder and does not call the
            // image loader.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, LiveToolsTopFansView.OPTIONS)
            }
        }
    }
}
