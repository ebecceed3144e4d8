/*
 * Feeds a paged list of date records into rows that show each user's photo, name, and an "age /
 * gender / location" line. Rows report clicks, long clicks and video-button taps to
 * OnItemClickListener. Each handler looks up the current item by adapter position when it fires
 * instead of keeping a bound item. DateDiffItemCallback treats two records as one row when their
 * networkUserId matches.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.Views

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

class DatesAdapter(
    private val imageLoader: SnsImageLoader,
    val clickListener: OnItemClickListener
) : PagedListAdapter<SnsDateData, DatesAdapter.UserItemViewHolder>(DateDiffItemCallback()) {

    /**
     * Read only when a long click happens, so changing it needs no rebind.
     */
    var isDeleteDateEnabled = false
    /**
     * Changing it rebinds every row, because it controls whether the video button is visible.
     */
    var isVideoCallEnabled = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Rounded photos, with the empty round avatar shown when a load fails.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // getItem yields null for an item that is not loaded yet, and such a row is left unbound.
        getItem(position)?.let { data ->
            holder.bind(data.userInfo, isVideoCallEnabled)
        }
    }

    inner class UserItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_next_date_user_item_view, false)) {

        private val photoImageView = itemView.findViewById<ImageView>(R.id.sns_next_date_user_photo)
        private val fullNameTextView = itemView.findViewById<TextView>(R.id.sns_next_date_user_name)
        private val informationTextView = itemView.findViewById<TextView>(R.id.sns_next_date_user_information)
        private val videoButton = itemView.findViewById<ImageView>(R.id.sns_next_date_video_button)

        init {
            itemView.setOnClickListener {
                // NO_POSITION appears while the row is being removed or laid out, so the tap is
                // ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.userInfo?.let {
                        clickListener.onItemClicked(it)
                    }
                }
            }
            itemView.setOnLongClickListener {
                // Returning false leaves the long press unconsumed, so the row still handles it as
                // it normally would.
                if (!isDeleteDateEnabled) return@setOnLongClickListener false
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let {
                        // The listener gets the whole date record, unlike the other callbacks, and
                        // its return value decides whether the press is consumed.
                        return@setOnLongClickListener clickListener.onItemLongClicked(it)
                    }
                }
                return@setOnLongClickListener false
            }
            videoButton.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.userInfo?.let {
                        clickListener.onVideoButtonClicked(it)
                    }
                }
            }
        }

        fun bind(item: SnsDateUser, videoCallEnabled: Boolean = false) {
            fullNameTextView.text = item.fullName
            informationTextView.text = formatUserInfo(itemView.context, item)
            // Shows or hides the video button on every bind, so recycled rows do not keep an old
            // visibility.
            Views.setVisible(videoCallEnabled, videoButton)
            bindPhoto(item.photo)
        }

        private fun bindPhoto(photo: String?) {
            // A null or empty photo gets the placeholder at once, without a call to the loader.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, options)
            }
        }

        private fun formatUserInfo(context: Context, details: SnsDateUser): String {
            // For an age of 25 this yields "25 / " followed by the gender abbreviation, " / ", and
            // the formatted city, state and country.
            return "${details.age} / ${Users.getGenderAbbreviation(context, details.gender)} / ${Users.getFormatedUserLocation(details.location.city, details.location.state, details.location.country)}"
        }
    }

    private class DateDiffItemCallback : DiffUtil.ItemCallback<SnsDateData>() {
        override fun areItemsTheSame(oldItem: SnsDateData, newItem: SnsDateData): Boolean {
            // Matching user IDs let a changed record update its existing row instead of being
            // removed and inserted.
            return oldItem.userInfo.networkUserId == newItem.userInfo.networkUserId
        }

        override fun areContentsTheSame(oldItem: SnsDateData, newItem: SnsDateData): Boolean {
            // Uses equals on the records, so any differing field rebinds the row.
            return oldItem == newItem
        }

    }

    interface OnItemClickListener {
        fun onItemClicked(item: SnsDateUser)
        fun onItemLongClicked(item: SnsDateData): Boolean
        fun onVideoButtonClicked(item: SnsDateUser)
    }
}
