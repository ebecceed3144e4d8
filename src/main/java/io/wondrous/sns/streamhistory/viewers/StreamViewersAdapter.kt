/*
 * Shows a paged list of stream viewers as rows with an avatar, a full name and a formatted
 * location, and passes a tapped viewer to the click callback. The paging library delivers the
 * items, and the diff callback matches old and new rows by networkUserId. The inner view holder
 * reads its item from the adapter both when binding and when clicked. A null item at a position,
 * such as a placeholder not yet loaded, is not bound and cannot be clicked.
 */
package io.wondrous.sns.streamhistory.viewers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

internal class StreamViewersAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (SnsViewer) -> Unit
) : PagedListAdapter<SnsViewer, StreamViewersAdapter.UserItemViewHolder>(StreamViewerDiffItemCallback()) {

    /**
     * Rounded image options shared by every row, with the empty round avatar shown when loading
     * fails.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder =
        UserItemViewHolder(parent)

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // Null items are skipped, so a recycled holder keeps the views it last showed until real
        // data arrives.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class UserItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_stream_user_item_view, false)
    ) {
        private val photoImageView: ImageView = itemView.findViewById(R.id.sns_user_photo)
        private val fullNameTextView: TextView = itemView.findViewById(R.id.sns_user_name)
        private val locationTextView: TextView = itemView.findViewById(R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after list updates; clicks during removal (NO_POSITION) are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let { clickListener(it) }
                }
            }
        }

        fun bind(item: SnsViewer) {
            bindPhoto(item.photo.square)
            fullNameTextView.text = item.fullName
            locationTextView.text = Users.getFormatedUserLocation(item.location.city, item.location.state, item.location.country)
        }

        private fun bindPhoto(photo: String?) {
            // A null or empty URL sets the placeholder directly without calling the image loader.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, options)
            }
        }
    }

    private class StreamViewerDiffItemCallback : DiffUtil.ItemCallback<SnsViewer>() {
        /**
         * Identity is the network user id, while contents use equals, so a viewer whose name or
         * location changed keeps its row but is rebound.
         */
        override fun areItemsTheSame(oldItem: SnsViewer, newItem: SnsViewer): Boolean =
            oldItem.networkUserId == newItem.networkUserId

        override fun areContentsTheSame(oldItem: SnsViewer, newItem: SnsViewer): Boolean =
            oldItem == newItem

    }
}
